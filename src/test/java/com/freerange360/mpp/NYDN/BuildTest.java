/*
 * Checks under Robolectric that the app's own string resource and the Material and AppCompat
 * library resources all resolve, by reading the app name, building a Material button under a
 * Material theme and inflating an AppCompat layout.
 */
package com.freerange360.mpp.NYDN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build links the app's resources with the libraries' and Robolectric loads them. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void appAndLibraryResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("News", app.getString(R.string.app_name));
        // MaterialButton checks that its context carries a MaterialComponents theme and throws
        // otherwise, so the plain application context is wrapped first.
        ContextThemeWrapper themed = new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light);
        assertNotNull(new MaterialButton(themed).getBackground());
        assertNotNull(LayoutInflater.from(themed).inflate(androidx.appcompat.R.layout.abc_action_menu_item_layout, null));
    }
}
