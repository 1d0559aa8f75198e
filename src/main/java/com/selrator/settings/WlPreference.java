/*
 * Preference that styles its two bound text views with titleStyle and summaryStyle, read from the
 * PreferenceStyle attributes, and that can also be built from a Setting. That constructor copies
 * the key, default value, enabled, selectable, persistent, title, summary and icon-space values
 * from the Setting. A null field leaves the Preference's own value, except the default value,
 * which is always set, and icon space, which becomes false.
 */
package com.selrator.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.freerange360.mpp.NYDN.R;
import com.selrator.config.Setting;
import com.evrerel.text.WpTextAppearanceSpan;

public class WlPreference extends Preference {
    public int titleStyle;
    public int summaryStyle;

    public WlPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);

        if (obtainStyledAttributes != null) {
            // When the attribute is unset, both styles fall back to R.style.PreferenceStyle
            // itself.
            this.titleStyle = obtainStyledAttributes.getResourceId(31, R.style.PreferenceStyle);

            this.summaryStyle = obtainStyledAttributes.getResourceId(32, R.style.PreferenceStyle);

            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        Context context = getContext();
        TextView textView = (TextView) preferenceViewHolder.findViewById(16908310);
        CharSequence text;
        Spanned spanned;
        if (textView != null) {
            text = textView.getText();
            if (text != null) {
                // Text that is already a SpannedString keeps its own spans and gets no titleStyle;
                // a SpannableStringBuilder is not a SpannedString, so such text is wrapped again.
                if (text instanceof SpannedString) {
                    spanned = (SpannedString) text;
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.setSpan(new WpTextAppearanceSpan(context, this.titleStyle), 0, ssb.length(), 33);
                    spanned = ssb;
                }
                textView.setText(spanned);
            }
        }
        TextView summaryView = (TextView) preferenceViewHolder.findViewById(16908304);
        if (summaryView != null) {
            text = summaryView.getText();
            if (text != null) {
                // The same rule as for the title applies, with summaryStyle.
                if (text instanceof SpannedString) {
                    spanned = (SpannedString) text;
                } else {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.setSpan(new WpTextAppearanceSpan(context, this.summaryStyle), 0, ssb.length(), 33);
                    spanned = ssb;
                }
                summaryView.setText(spanned);
            }
        }
    }

    public WlPreference(FragmentActivity fragmentActivity, Setting setting) {
        // Passes no attribute set, so all values come from the Setting below.
        super(fragmentActivity, null);
        TypedArray obtainStyledAttributes = fragmentActivity.obtainStyledAttributes(
                R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);

        if (obtainStyledAttributes != null) {
            this.titleStyle = obtainStyledAttributes.getResourceId(31, R.style.PreferenceStyle);

            this.summaryStyle = obtainStyledAttributes.getResourceId(32, R.style.PreferenceStyle);

            obtainStyledAttributes.recycle();
        }
        setKey(setting.getKey());
        Object obj = setting.getDefaultValue();
        // These setters only store the value, so no other side effects run for the default
        // value or for persistence.
        setDefaultValue(obj);
        if (setting.getEnabled() != null) {
            // The Boolean is unboxed only when the Setting supplies it.
            setEnabled(setting.getEnabled());
        }
        if (setting.getSelectable() != null) {
            boolean selectable = setting.getSelectable();
            // Calls the setter only when the value differs from the current one.
            if (isSelectable() != selectable) {
                setSelectable(selectable);
            }
        }
        if (setting.getPersistent() != null) {
            setPersistent(setting.getPersistent());
        }
        // Titles and summaries starting with "@string" are resolved as string resources
        String title;
        String packageName;
        if (setting.getTitle() != null) {
            title = setting.getTitle();
            // The whole text, "@string" prefix included, is looked up as a string resource in the
            // app package; when nothing matches, getIdentifier gives 0 and getString throws
            // Resources.NotFoundException.
            if (title.startsWith("@string")) {
                packageName = fragmentActivity.getPackageName();
                title = fragmentActivity.getString(fragmentActivity.getResources().getIdentifier(title, "string", packageName));
            }
            setTitle(title);
        }
        if (setting.getSummary() != null) {
            title = setting.getSummary();
            if (title.startsWith("@string")) {
                packageName = fragmentActivity.getPackageName();
                title = fragmentActivity.getString(fragmentActivity.getResources().getIdentifier(title, "string", packageName));
            }
            setSummary(title);
        }
        // Icon space falls back to false when the Setting gives none, unlike the other optional
        // fields.
        boolean isIconSpaceReserved = false;
        if (setting.isIconSpaceReserved() != null) {
            isIconSpaceReserved = setting.isIconSpaceReserved();
        }
        if (isIconSpaceReserved() != isIconSpaceReserved) {
            setIconSpaceReserved(isIconSpaceReserved);
        }
    }
}
