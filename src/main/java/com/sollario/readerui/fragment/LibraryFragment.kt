package com.sollario.readerui.fragment

import android.view.View
import androidx.core.view.ViewCompat
import app.dispatch.LibraryActionRunnable
import app.dispatch.LibraryItemClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BookmarksAdapter
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.sollario.readerui.widget.PSTitledContentRecycler

/**
 * The library tab of today's paper: the downloaded editions and the bookmarked pages. Tapping a
 * download opens its edition; tapping a bookmark opens its edition at that page.
 */
class LibraryFragment : BaseFragment() {

    var newsstandManager: NewsstandManager? = null
    var downloadsContainer: PSTitledContentRecycler? = null
    var bookmarksContainer: PSTitledContentRecycler? = null
    var downloadsAdapter: DownloadsAdapter? = null
    var bookmarksAdapter: BookmarksAdapter? = null

    /** The view that holds both lists. */
    val contentView: View?
        get() = mRootView

    /**
     * The editions the bookmarks belong to, by edition guid; bookmark rows take their edition
     * names from it.
     */
    var editionsMap: HashMap<String?, PageCollection?>? = HashMap()

    override fun getLayout(): Int = R.layout.ps_fragment_library

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            downloadsContainer = rootView?.findViewById(R.id.ps_library_downloads)
            bookmarksContainer = rootView?.findViewById(R.id.ps_library_bookmarks)
            downloadsContainer?.setupLayoutManager(context, false, null)
            bookmarksContainer?.setupLayoutManager(context, false, null)
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            downloadsAdapter = DownloadsAdapter(LibraryItemClickListener(this, 0), null, null)
            val bookmarkClick = LibraryItemClickListener(this, 1)
            bookmarksAdapter = BookmarksAdapter(bookmarkClick, null) { row -> bookmarkClick.onClick(row) }.apply {
                editionCollections = editionsMap
                pagePrefix = getString(R.string.ps_prefixes_search_page)
            }
            mRootView?.post(LibraryActionRunnable(this, 2))
            mRootView?.post(LibraryActionRunnable(this, 3))
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * Both lists are read again on every resume, so downloads and bookmarks made in the reader
     * show up.
     */
    override fun doOnPostResume(restored: Boolean) {
        super.doOnPostResume(restored)
        mRootView?.post(LibraryActionRunnable(this, 1))
        mRootView?.post(LibraryActionRunnable(this, 0))
    }

    /**
     * Asks the bookmark manager for every bookmark; BookmarksListener then loads their editions and
     * calls populateBookmarks.
     */
    fun loadBookmarks() {
        ReaderManagerInstance.getInstance()?.bookmarkManager?.getAllBookmarks(BookmarksListener(this))
    }

    fun populateBookmarks(bookmarks: List<BaseReaderPage>?) {
        try {
            bookmarksAdapter?.editionCollections = editionsMap
            bookmarksAdapter?.setItems(bookmarks ?: ArrayList<BaseReaderPage>())
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    /**
     * The downloaded collections that are editions, newest date first.
     */
    fun prepareDownloads(downloads: List<PageCollection>): List<ReaderEdition> =
        downloads.filterIsInstance<ReaderEdition>().sortedByDescending { it.date ?: "" }

    /**
     * Gives the views shared with the newsstand their transition names, so a switch between the
     * tabs can move them.
     */
    fun updateSharedElements(sharedElements: HashMap<*, *>?) {
        sharedElements?.forEach { (view, name) ->
            if (view is View && name is String) ViewCompat.setTransitionName(view, name)
        }
    }

    companion object {
        private const val TAG = "LibraryFragment"
    }
}
