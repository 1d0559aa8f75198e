/*
 * Builds the reader's settings menu from two hand-made toolbar items, a toggle and a text-size
 * row. It shows the menu in a plain activity and checks that using each row changes the app's
 * SdkManager. The rows are told apart by each item's action name and type.
 */
package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.configlib.model.ToolbarItem;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.object.config.PSConfigAction;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's settings menu: its rows change the app's SdkManager. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	@Before
	public void dropEarlierReader() throws Exception {
		ReaderTestSupport.dropEarlierReader();
	}

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	/**
	 * Builds a toolbar item whose default state carries an action with the given name and makes
	 * that state current; type may be null.
	 */
	private static ToolbarItem item(String text, String actionName, String type) {
		PSConfigItemState state = new PSConfigItemState();
		state.action = new PSConfigAction();
		state.action.name = actionName;
		ToolbarItem item = new ToolbarItem();
		item.setText(text);
		item.setType(type);
		// The state is stored under DEFAULT and then selected, so the row reads this action.
		item.getStates().put(PSConfigItemState.ITEM_STATE.DEFAULT, state);
		item.setCurrentState(PSConfigItemState.ITEM_STATE.DEFAULT);
		return item;
	}

	@Test
	public void menuToggleAndTextSizeRowsChangeTheReader() throws Exception {
		AppStart.openEEdition(AppStart.launch());
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		ReaderTestSupport.await(() -> sdk.configModel != null);
		SettingsMenuFragment menu = new SettingsMenuFragment();
		menu.setItems(List.of(item("Download while reading", "downloadWhileReading", null),
				item("Text size", "updateSetting", "textsize")));
		AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView rows = screen.findViewById(R.id.settings_menu_recycler);
		// RecyclerView creates no child rows until it is measured and laid out. The 1080 by 1920
		// bounds leave room for both rows, so getChildAt(0) and getChildAt(1) exist.
		rows.measure(0, 0);
		rows.layout(0, 0, 1080, 1920);

		SwitchCompat toggle = rows.getChildAt(0).findViewById(R.id.menu_switch);
		// The first row's switch turns downloadWhileReading on.
		toggle.performClick();
		assertTrue(sdk.downloadWhileReading);

		SeekBar slider = rows.getChildAt(1).findViewById(R.id.fontadjuster_seekBar);
		slider.setProgress(3);
		// As with the picker on its own, step 3 gives a text size of 2.0.
		shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 3, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2.0f, sdk.textSize, 0f);
	}
}
