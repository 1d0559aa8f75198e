package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame as wide as it is given, and as high as its aspect ratio makes it (16:9 until set). */
class ProportionalLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var ratioWidth = 16
    private var ratioHeight = 9

    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = (width.toLong() * ratioHeight / ratioWidth).toInt()
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
