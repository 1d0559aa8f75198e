package com.sollario.timessdk.ui.fragment.reader.contentbrowser

import app.reader.callbacks.PublishedEditionsBrowserTask

/**
 * The published editions browser: the editions browser whose carousel, once filled, scrolls to
 * its start edition before that edition takes the accessibility focus (PublishedEditionsBrowserTask).
 */
open class PublishedEditionsBrowserFragment : EditionsBrowserFragment() {

    override fun onItemsShown() {
        mRootView?.post(PublishedEditionsBrowserTask(this, PublishedEditionsBrowserTask.HIDE_OVERLAY_VIEW))
        mRootView?.post(PublishedEditionsBrowserTask(this, PublishedEditionsBrowserTask.SCROLL_TO_SELECTED_CHILD))
        mRootView?.post(PublishedEditionsBrowserTask(this, 2))
    }
}
