/*
 * A framework switch, created from XML attributes, whose constructor reads title and summary text
 * appearances from the PreferenceStyle style; each bind wraps the shown title and summary in a
 * span of those appearances, covering the whole text.
 */
package com.selrator.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.SwitchPreference;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.text.WpTextAppearanceSpan;

/**
 * The framework-preference switch, its title and summary drawn with the styles from
 * PreferenceStyle, as WlSwitchPreference does.
 */
public class WlSwitchPreferenceV1 extends SwitchPreference {
    private final int titleStyle;
    private final int summaryStyle;

    public WlSwitchPreferenceV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(R.style.PreferenceStyle,
                com.selrator.maincontroller.R.styleable.PreferenceStyle);
        // A missing attribute falls back to the style itself.
        titleStyle = a.getResourceId(31, R.style.PreferenceStyle);
        summaryStyle = a.getResourceId(32, R.style.PreferenceStyle);
        a.recycle();
    }

    @Override
    protected void onBindView(View view) {
        // The base bind sets the texts first; styling before it would be overwritten.
        super.onBindView(view);
        style((TextView) view.findViewById(android.R.id.title), titleStyle);
        style((TextView) view.findViewById(android.R.id.summary), summaryStyle);
    }

    private void style(TextView view, int appearance) {
        // A row without such a view or text is left as it is.
        if (view == null || view.getText() == null) return;
        SpannableStringBuilder text = new SpannableStringBuilder(view.getText());
        text.setSpan(new WpTextAppearanceSpan(getContext(), appearance), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
