package com.evrerel.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.freerange360.mpp.NYDN.R

/** The open button of a gallery in an article: it says how many more pictures it opens. */
class EmbeddedGalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setEmbeddedGalleryChildrenCount(count: Int) {
        text = resources.getQuantityString(R.plurals.article_gallery_open, count, count)
    }

    fun setOpenClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
