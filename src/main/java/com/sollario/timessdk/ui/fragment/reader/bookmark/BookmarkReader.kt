package com.sollario.timessdk.ui.fragment.reader.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.bookmark.BookmarkReaderRunnable
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.timessdk.ui.adapter.pages.SdkPublishedTemplatesPagesAdapter

/**
 * The bookmarked pages of a published edition in a pager, opened at the bookmarked page
 * (BookmarkReaderRunnable: 0 shows the loading view, 1 hides it, else builds the pager).
 */
open class BookmarkReader : Fragment() {
    var editionGuid: String? = null
    var pages: List<BaseReaderPage>? = null
    var bookmarkedPageId: String? = null
    var currentPage: TemplatePage? = null
    var pagesAdapter: SdkPublishedTemplatesPagesAdapter? = null
    var pager: ViewPager? = null
    var loadingView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        pager = ViewPager(inflater.context).apply {
            id = View.generateViewId()
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = this@BookmarkReader.onPageSelected(position)
            })
        }
        loadingView = ProgressBar(inflater.context).apply { visibility = View.GONE }
        root.addView(pager)
        root.addView(loadingView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        return root
    }

    /** The pager lets go of its old pages before a new adapter is built. */
    fun detachPages() {
        pager?.adapter = null
    }

    /** The page at the position is now the one shown. */
    fun onPageSelected(position: Int) {
        currentPage = pages?.getOrNull(position) as? TemplatePage
    }

    /** The pages are shown: the loading view goes. */
    fun onPagesShown() {
        pager?.post(BookmarkReaderRunnable(this, 1))
    }
}
