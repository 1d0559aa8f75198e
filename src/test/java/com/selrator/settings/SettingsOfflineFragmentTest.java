package com.selrator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsOfflineFragmentTest {

    // The offline reading screen: the offline settings config's category (in capitals, as its text
    // appearance asks) gets one stored switch per section of the sections bar, titled with the
    // section's name.
    @Test
    public void listsOneStoredSwitchPerSectionsBarSection() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsOfflineFragment fragment = new SettingsOfflineFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        PreferenceCategory sections = fragment.findPreference("prefCatOfflineSections");
        assertEquals("SECTIONS TO DOWNLOAD", sections.getTitle().toString());
        assertEquals(2, sections.getPreferenceCount());
        SwitchPreferenceCompat news = (SwitchPreferenceCompat) sections.getPreference(0);
        assertEquals("news", news.getKey());
        assertEquals("News", news.getTitle().toString());
        assertTrue(news.isPersistent());
        assertEquals("Sports", sections.getPreference(1).getTitle().toString());
    }
}
