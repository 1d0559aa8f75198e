/*
 * Opens settings from the main screen's options menu and picks a text size, then checks the stored
 * preference. The menu is filled into a MenuBuilder, the Settings item is passed to
 * onOptionsItemSelected, and the intent this starts is used to build the settings screen. A click
 * in the size chooser's list writes the chosen index to the default shared preferences.
 */
package com.selrator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceManager;

import com.dorbeza.AppStart;
import com.evrerel.text.FontSizeDialog;
import com.freerange360.mpp.NYDN.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's Settings action opens the settings; its text-size row opens the size chooser. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFromMainScreenTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void settingsActionThenTextSizeRowChoosesSize() throws Exception {
        Activity main = AppStart.launch();
        // Filling the menu through onCreateOptionsMenu lets the item be found by id and passed
        // back to onOptionsItemSelected.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_settings);
        assertEquals("Settings", item.getTitle().toString());
        // True means the activity handled the item; the start of the settings screen is only
        // recorded, and the test builds that screen from the intent.
        assertTrue(main.onOptionsItemSelected(item));

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseSettingsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BaseSettingsActivity> controller = Robolectric.buildActivity(BaseSettingsActivity.class, intent);
        BaseSettingsActivity settings = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BaseSettingsFragment fragment = (BaseSettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        fragment.findPreference("prefArticleTextSize").performClick();
        // Clicking the text-size row shows the chooser as the most recent dialog.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());

        // Clicking position 2 with id 2 stores 2 under KEY_FONT_SIZE; the default of -1 in the
        // check tells a missing value apart from any stored index.
        chooser.getListView().performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(settings).getInt(FontSizeDialog.KEY_FONT_SIZE, -1));
    }
}
