package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.reader.callbacks.EditionsBrowserTask
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment

/**
 * The reader's editions browser: the screen the template reader and the editions list show over
 * their content once their "browser" custom view is loaded (see TemplateReaderActivity.showPageBrowser
 * and EditionsWithToolbarFragment.showEditionBrowser). Its editions are the page browser's carousel,
 * under an overlay that goes once the carousel is filled; the start edition then takes the
 * accessibility focus (EditionsBrowserTask).
 */
open class EditionsBrowserFragment : PageBrowserFragment() {

    /** Covers the carousel until its items show. */
    @JvmField
    var overlayView: View? = null

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        val overlay = ProgressBar(rootView?.context)
        mRootView?.addView(overlay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        overlayView = overlay
    }

    override fun showItems() {
        super.showItems()
        onItemsShown()
    }

    /** The carousel is filled: the overlay goes and the start item takes the accessibility focus. */
    protected open fun onItemsShown() {
        mRootView?.post(EditionsBrowserTask(this, EditionsBrowserTask.HIDE_OVERLAY_VIEW))
        mRootView?.post(EditionsBrowserTask(this, 1))
    }
}
