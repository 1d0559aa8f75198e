/*
 * Builds a support-library switch from a Setting entry: the constructor reads title and summary
 * text appearances from the PreferenceStyle style, copies the key and default value, applies each
 * flag the entry sets, and resolves string resource names in the title and summary. Each bind then
 * wraps the shown title and summary in a span of those appearances.
 */
package com.selrator.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.freerange360.mpp.NYDN.R;
import com.selrator.config.Setting;
import com.evrerel.text.WpTextAppearanceSpan;

/**
 * A switch built from a Setting config entry, its title and summary drawn with the styles from
 * PreferenceStyle, as WlPreference does.
 */
public class WlSwitchPreference extends SwitchPreferenceCompat {
    public int titleStyle;
    public int summaryStyle;

    public WlSwitchPreference(Context context, Setting setting) {
        super(context, null);
        TypedArray a = context.obtainStyledAttributes(R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);
        // If the style lacks an attribute, the style itself serves as the appearance.
        titleStyle = a.getResourceId(31, R.style.PreferenceStyle);
        summaryStyle = a.getResourceId(32, R.style.PreferenceStyle);
        a.recycle();
        setKey(setting.getKey());
        setDefaultValue(setting.getDefaultValue());
        // A null flag leaves the switch's own default in place.
        if (setting.getEnabled() != null) {
            setEnabled(setting.getEnabled());
        }
        if (setting.getSelectable() != null) {
            setSelectable(setting.getSelectable());
        }
        if (setting.getPersistent() != null) {
            setPersistent(setting.getPersistent());
        }
        if (setting.getTitle() != null) {
            setTitle(resolve(context, setting.getTitle()));
        }
        if (setting.getSummary() != null) {
            setSummary(resolve(context, setting.getSummary()));
        }
        // A null value counts as false, so no icon space is reserved.
        setIconSpaceReserved(Boolean.TRUE.equals(setting.isIconSpaceReserved()));
    }

    // "@string/name" values name a string resource.
    private static String resolve(Context context, String text) {
        // Text starting with @string is looked up by name in this package; other text is used as
        // it is.
        return text.startsWith("@string")
                ? context.getString(context.getResources().getIdentifier(text, "string", context.getPackageName()))
                : text;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Styled after the base bind, so the span wraps the text that bind just set.
        style((TextView) holder.findViewById(android.R.id.title), titleStyle);
        style((TextView) holder.findViewById(android.R.id.summary), summaryStyle);
    }

    private void style(TextView view, int appearance) {
        if (view == null || view.getText() == null) return;
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        text.setSpan(new WpTextAppearanceSpan(getContext(), appearance), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
