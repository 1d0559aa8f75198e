/*
 * Builds a settings preference from a config row parsed by Gson and binds it to a hand-made row
 * view to check its flags and styled text. The row holds TextViews with the platform title and
 * summary ids, and assertSpan checks that each bound text keeps its words and carries exactly one
 * WpTextAppearanceSpan.
 */
package com.selrator.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceViewHolder;

import com.evrerel.text.WpTextAppearanceSpan;
import com.google.gson.Gson;
import com.selrator.config.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WlPreferenceTest {

    // A row of the settings config: its flags are applied, and the
    // bound title and summary carry the PreferenceStyle text appearances.
    @Test
    public void rowFromSettingsConfigIsResolvedAndStyled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // selectable and enabled are false here so the checks can tell they came from the config
        // rather than from the preference defaults of true.
        Setting setting = new Gson().fromJson("{\"key\":\"prefDownloadNow\",\"type\":\"preference\","
                + "\"title\":\"Download now\",\"summary\":\"Last Downloaded: never\","
                + "\"selectable\":false,\"enabled\":false}", Setting.class);

        WlPreference preference = new WlPreference(activity, setting);

        assertEquals("prefDownloadNow", preference.getKey());
        assertEquals("Download now", preference.getTitle().toString());
        assertFalse(preference.isSelectable());
        assertFalse(preference.isEnabled());
        // Icon space is not reserved even though the config row says nothing about icons.
        assertFalse(preference.isIconSpaceReserved());

        LinearLayout row = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setId(android.R.id.title);
        TextView summary = new TextView(activity);
        summary.setId(android.R.id.summary);
        row.addView(title);
        row.addView(summary);
        // createInstanceForTests wraps any view, so no preference layout is inflated and only the
        // two views set up here are present for the binding.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));

        assertSpan((Spanned) title.getText(), "Download now");
        assertSpan((Spanned) summary.getText(), "Last Downloaded: never");
        // A reference comparison: title and summary must use different style objects, not merely
        // produce different text.
        assertTrue(preference.titleStyle != preference.summaryStyle);
    }

    private static void assertSpan(Spanned text, String expected) {
        assertEquals(expected, text.toString());
        assertEquals(1, text.getSpans(0, text.length(), WpTextAppearanceSpan.class).length);
    }
}
