/*
 * Launches the app, then twice opens the consent SDK's preference centre from the intent the SDK
 * returns. Each time it sets the "Targeting" checkbox and presses the layout's last child to save.
 * After each save it checks LatApp.isTargetingDisabled and counts the INTENT_SECTIONS_UPDATED
 * broadcasts.
 */
package com.dorbeza.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dorbeza.AppStart;
import com.dorbeza.LatApp;
import com.evrerel.android.commons.config.Constants;
import com.onetrust.otpublisherssdk.OTPublishersSDK;
import com.onetrust.otpublisherssdk.PreferenceCenterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen sets up consent; a choice saved in the consent SDK's preference centre turns ad
 * targeting off or back on and tells the sections to update.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void targetingChoiceTogglesTargetingAndUpdatesSections() throws Exception {
        Activity main = AppStart.launch();
        LatApp app = (LatApp) RuntimeEnvironment.getApplication();
        // Targeting starts enabled after a plain launch.
        assertFalse(app.isTargetingDisabled());

        saveTargeting(main, false);
        assertTrue(app.isTargetingDisabled());
        // Robolectric keeps every broadcast since the test began, so the count is cumulative: 1
        // after the first save, 2 after the second.
        assertEquals(1, sectionUpdates(app));

        saveTargeting(main, true);
        assertFalse(app.isTargetingDisabled());
        assertEquals(2, sectionUpdates(app));
    }

    /** Opens the SDK's preference centre as the SDK hands it out, sets the targeting box and saves. */
    private static void saveTargeting(Activity main, boolean allowed) {
        Intent intent = new OTPublishersSDK(main).loadPreferenceCenter(true);
        PreferenceCenterActivity centre = Robolectric.buildActivity(PreferenceCenterActivity.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) centre.findViewById(android.R.id.content);
        // The checkboxes and the save control are searched only among direct children of the
        // content's first child. A nested checkbox would not be found, and setChecked would then
        // never run.
        layout = (ViewGroup) layout.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof CheckBox && ((CheckBox) child).getText().toString().equals("Targeting")) {
                ((CheckBox) child).setChecked(allowed);
            }
        }
        // The last child of the layout is taken as the save control.
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long sectionUpdates(LatApp app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> Constants.INTENT_SECTIONS_UPDATED.equals(intent.getAction())).count();
    }
}
