package com.evrerel.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Scales text by the reader's article text size ([scale], which FontSizeManager sets from the settings). */
class GlobalFontAdjustmentSpan : MetricAffectingSpan() {
    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    private fun apply(paint: TextPaint) {
        paint.textSize = paint.textSize * scale
    }

    companion object {
        @JvmStatic
        var scale = 1f
    }
}
