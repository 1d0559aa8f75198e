package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import android.content.res.Configuration
import app.reader.callbacks.MyContentBrowserTask
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment

/**
 * The reader's "my content" browser (the items the user keeps) in the editions browser's carousel:
 * the overlay goes once the carousel is filled, and the carousel is laid out again after a
 * configuration change (MyContentBrowserTask).
 */
open class MyContentBrowserFragment : EditionsBrowserFragment() {

    override fun onItemsShown() {
        mRootView?.post(MyContentBrowserTask(this, MyContentBrowserTask.HIDE_OVERLAY_VIEW))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mRootView?.post(MyContentBrowserTask(this, MyContentBrowserTask.UPDATE_LAYOUT))
    }

    /** Lays the carousel out again at its start item. */
    fun updateLayout() {
        mImageCarouselView?.requestLayout()
        PageBrowserFragment.handleMainImageChanged(this, mStartPage, false)
    }
}
