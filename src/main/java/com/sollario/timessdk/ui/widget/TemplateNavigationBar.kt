package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar

/**
 * The template reader's navigation bar: a row holding the configured navigation items. While no
 * items are configured the bar only frames the download progress bar shown with it.
 */
open class TemplateNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var navBarConfig: IConfigNavigationBar? = null

    val itemsContainer: ViewGroup = LinearLayout(context).also {
        it.orientation = LinearLayout.HORIZONTAL
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
