package com.sollario.readerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.readerui.activity.PSContainerActivity;
import com.sollario.readerui.component.model.SettingItem;
import com.sollario.readerui.component.adapter.SettingsAdapter;
import com.sollario.readerui.fragment.LibraryFragment;
import com.sollario.readerui.fragment.SettingsFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Today's paper's rows and settings run through the app's dispatchers: a library row opens its
 * edition (LibraryItemClickListener), a download switch is stored (DownloadSettingListener).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderDispatchersTest {
	private FragmentHolderActivity holder;

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	private TodaysPaperFragment openTodaysPaper() throws Exception {
		holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		return (TodaysPaperFragment) holder.getSupportFragmentManager().findFragmentById(R.id.ps_fragmentholder_target);
	}

	private static void layout(RecyclerView list) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
	}

	/** A downloaded edition's row in the library opens it, which without a subscription is refused. */
	@Test
	public void libraryRowOpensItsEdition() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		ReaderEdition kept = new ReaderEdition();
		kept.setId("kept");
		kept.setName("kept");
		kept.setPublicationId("pub-daily");
		kept.setIsDownloaded(true);
		ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getReaderEditionDao().insert(Arrays.asList(kept)));
		paper.getView().findViewById(R.id.ps_todaysPaper_radioGroup_library).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LibraryFragment library = (LibraryFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.LIBRARY_TAG);
		ReaderTestSupport.await(() -> library.getDownloadsAdapter() != null
				&& library.getDownloadsAdapter().getItemCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();

		List<Action.ActionName> actions = new ArrayList<>();
		IActionManager.IActionObserver observer = action -> {
			actions.add(action.getName());
			return false;
		};
		ReaderManagerInstance.getInstance().getActionManager().addObserver(observer);
		ReaderManagerInstance.getInstance().getActionManager().enableObserver(observer);
		RecyclerView downloads = library.getDownloadsContainer().mRecyclerView;
		layout(downloads);
		downloads.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(holder).getNextStartedActivity());
		assertTrue(actions.contains(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED));
	}

	/** The reader settings' download options: turning on cellular downloads stores the choice. */
	@Test
	public void downloadSwitchIsStored() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		paper.getView().findViewById(R.id.ps_todaysPaper_settingsButton).performClick();
		PSContainerActivity settingsScreen = Robolectric.buildActivity(PSContainerActivity.class,
				shadowOf(holder).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsFragment settings = (SettingsFragment) settingsScreen.fragment;
		layout(settings.getRecyclerView());
		settings.getRecyclerView().findViewHolderForAdapterPosition(
				row(settings, R.id.ps_settings_downloadOptions)).itemView.performClick();

		Intent options = shadowOf(settingsScreen).getNextStartedActivity();
		PSContainerActivity optionsScreen = Robolectric.buildActivity(PSContainerActivity.class, options).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsFragment downloads = (SettingsFragment) optionsScreen.fragment;
		layout(downloads.getRecyclerView());
		CompoundButton toggle = downloads.getRecyclerView().findViewHolderForAdapterPosition(
				row(downloads, R.id.ps_settings_allowDownloadOnCellular)).itemView.findViewById(R.id.ps_setting_toggle);
		toggle.performClick();
		assertEquals(true, optionsScreen.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)
				.getBoolean("allowDownloadsOnCellular", false));
	}

	private static int row(SettingsFragment settings, int id) {
		List<?> rows = ((SettingsAdapter) settings.getRecyclerView().getAdapter()).getItems();
		int row = 0;
		while (((SettingItem) rows.get(row)).getId() != id) row++;
		return row;
	}
}
