/*
 * PreferenceCategory whose title is drawn with titleStyle, read from a different PreferenceStyle
 * attribute index (30) than the 31 and 32 that WlPreference uses. The title is upper-cased when
 * that style sets textAllCaps. Its Setting constructor copies the same fields in the same way as
 * WlPreference's, summary included.
 */
package com.selrator.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.freerange360.mpp.NYDN.R;
import com.selrator.config.Setting;
import com.evrerel.text.WpTextAppearanceSpan;

public class WlPreferenceCategory extends PreferenceCategory {
    public int titleStyle;

    public WlPreferenceCategory(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);

        if (obtainStyledAttributes != null) {
            this.titleStyle = obtainStyledAttributes.getResourceId(30, R.style.PreferenceStyle);
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        // Read before the super call; the span below reads the field again, which holds the same
        // value.
        int i = this.titleStyle;
        super.onBindViewHolder(preferenceViewHolder);
        TextView textView = (TextView) preferenceViewHolder.findViewById(16908310);
        if (textView != null) {
            CharSequence text = textView.getText();
            if (text != null) {
                boolean allCaps;
                Context context = textView.getContext();
                TypedArray obtainStyledAttributes = null;
                try {
                    // A style without textAllCaps yields false; the catch recycles the array and
                    // rethrows on failure, and the success path recycles it right after reading.
                    obtainStyledAttributes = context.obtainStyledAttributes(i, new int[]{android.R.attr.textAllCaps});
                    allCaps = obtainStyledAttributes.getBoolean(0, false);
                } catch (Throwable th) {
                    if (obtainStyledAttributes != null) {
                        obtainStyledAttributes.recycle();
                    }
                    throw th;
                }
                obtainStyledAttributes.recycle();
                if (allCaps) {
                    // Upper-casing uses the default locale and toString drops any existing spans;
                    // example: "Account" becomes "ACCOUNT".
                    text = text.toString().toUpperCase();
                }
                // Unlike WlPreference, the title is always rewrapped, even when it is already a
                // SpannedString.
                SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                ssb.setSpan(new WpTextAppearanceSpan(getContext(), this.titleStyle), 0, ssb.length(), 33);
                textView.setText(ssb);
            }
        }
    }

    public WlPreferenceCategory(FragmentActivity fragmentActivity, Setting setting) {
        // Passes no attribute set, so all values come from the Setting below.
        super(fragmentActivity, null);
        TypedArray obtainStyledAttributes = fragmentActivity.obtainStyledAttributes(
                R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);
        if (obtainStyledAttributes != null) {
            this.titleStyle = obtainStyledAttributes.getResourceId(30, R.style.PreferenceStyle);
            obtainStyledAttributes.recycle();
        }
        setKey(setting.getKey());
        Object obj = setting.getDefaultValue();
        setDefaultValue(obj);
        if (setting.getEnabled() != null) {
            setEnabled(setting.getEnabled());
        }
        if (setting.getSelectable() != null) {
            boolean selectable = setting.getSelectable();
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
            // When no string resource matches, getIdentifier gives 0 and getString throws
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
        // Icon space falls back to false when the Setting gives none.
        boolean isIconSpaceReserved = false;
        if (setting.isIconSpaceReserved() != null) {
            isIconSpaceReserved = setting.isIconSpaceReserved();
        }
        if (isIconSpaceReserved() != isIconSpaceReserved) {
            setIconSpaceReserved(isIconSpaceReserved);
        }
    }
}
