package com.evrerel.flagship.features.articles

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.evrerel.view.ProportionalLayout

object Utils {
    /** Makes the image fill its media slot, cropped to the slot's proportions. */
    @JvmStatic
    fun adjustMediaSize(context: Context, position: Int, image: ImageView, slot: ProportionalLayout) {
        image.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}
