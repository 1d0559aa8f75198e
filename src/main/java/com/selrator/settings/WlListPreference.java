/*
 * ListPreference whose title, summary, entries, dialog title, dialog message and button texts are
 * each wrapped in a WpTextAppearanceSpan. The constructor reads two style resource ids from the
 * PreferenceStyle attributes. onBindViewHolder applies titleStyle to the first text view it finds
 * and summaryStyle to the second and to every list or dialog text, all through applyTextStyle.
 */
package com.selrator.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.text.WpTextAppearanceSpan;

public class WlListPreference extends ListPreference {
    public int titleStyle;
    public int summaryStyle;

    public WlListPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(
                R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);

        if (obtainStyledAttributes != null) {
            // When the attribute is unset, both styles fall back to R.style.PreferenceStyle
            // itself.
            this.titleStyle = obtainStyledAttributes.getResourceId(31, R.style.PreferenceStyle);

            this.summaryStyle = obtainStyledAttributes.getResourceId(32, R.style.PreferenceStyle);

            // Recycled right after reading, since only the two int ids are kept.
            obtainStyledAttributes.recycle();
        }
    }

    public static SpannableStringBuilder applyTextStyle(Context context, CharSequence charSequence, int i) {
        // The span covers the whole text, from 0 to its length; any spans the input already had
        // are kept by the builder.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        spannableStringBuilder.setSpan(new WpTextAppearanceSpan(context, i), 0, spannableStringBuilder.length(), 33);
        return spannableStringBuilder;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        Context context = getContext();

        TextView textView = (TextView) preferenceViewHolder.findViewById(16908310);
        if (textView != null) {
            CharSequence charSequence = textView.getText();
            if (charSequence != null) {
                // Each bind wraps the text the view currently shows in a new span.
                textView.setText(applyTextStyle(context, charSequence, this.titleStyle));
            }
        }
        TextView summaryView = (TextView) preferenceViewHolder.findViewById(16908304);
        int i = this.summaryStyle;
        if (summaryView != null) {
            CharSequence charSequence = summaryView.getText();
            if (charSequence != null) {
                summaryView.setText(applyTextStyle(context, charSequence, i));
            }
        }
        // Entries and dialog texts use the summary style
        CharSequence[] charSequenceArr = getEntries();
        if (charSequenceArr != null) {
            int index = 0;
            while (index < charSequenceArr.length) {
                // The entries array is edited in place and set back, so each bind wraps texts that
                // already carry the spans of earlier binds.
                charSequenceArr[index] = applyTextStyle(context, charSequenceArr[index], i);
                index++;
            }
            setEntries(charSequenceArr);
        }
        // Dialog and button texts that are null stay unset.
        if (getDialogTitle() != null) {
            setDialogTitle(applyTextStyle(context, getDialogTitle(), i));
        }
        if (getDialogMessage() != null) {
            setDialogMessage(applyTextStyle(context, getDialogMessage(), i));
        }
        if (getPositiveButtonText() != null) {
            setPositiveButtonText(applyTextStyle(context, getPositiveButtonText(), i));
        }
        if (getNegativeButtonText() != null) {
            setNegativeButtonText(applyTextStyle(context, getNegativeButtonText(), i));
        }
    }
}
