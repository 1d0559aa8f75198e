package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popover.callbacks.ReaderClickListener
import com.freerange360.mpp.NYDN.R
import com.selrator.SwitchRunnable
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.adapter.BookmarksAdapter

/**
 * The container library's bookmarks: the bookmarked pages ([items]) in a [BookmarksAdapter].
 * A row's tap opens the page's edition at that page; [updateViews] shows the list, or the empty
 * text when there is no bookmark.
 */
class SollaRioBookmarksFragment : BaseFragment() {

    /** The bookmarked pages, in the adapter's order. */
    var items: List<BaseReaderPage>? = null
    var adapter: BookmarksAdapter? = null
    private var listView: RecyclerView? = null
    private var emptyView: View? = null

    override fun getLayout(): Int = R.layout.fragment_sollario_bookmarks

    override fun setupComponents() {
        super.setupComponents()
        // A row's tap opens its page (ReaderClickListener 8 reads the row's position in items).
        val rowClick = ReaderClickListener(this, 8)
        adapter = BookmarksAdapter(rowClick, null) { row -> rowClick.onClick(row) }
        adapter?.setItems(items ?: ArrayList<BaseReaderPage>())
        listView?.adapter = adapter
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        listView = rootView?.findViewById(R.id.sollarioBookmarks_list)
        emptyView = rootView?.findViewById(R.id.sollarioBookmarks_empty)
        listView?.layoutManager = LinearLayoutManager(context)
        updateViews()
    }

    /** The bookmarks are read again on every resume, so pages bookmarked in the reader show. */
    override fun doOnPostResume(restored: Boolean) {
        super.doOnPostResume(restored)
        ReaderManagerInstance.getInstance()?.bookmarkManager?.getAllBookmarks(BookmarksLoaded(this))
    }

    /** The list when there are bookmarks, the empty text when there are none. */
    fun updateViews() {
        val empty = items.isNullOrEmpty()
        listView?.visibility = if (empty) View.GONE else View.VISIBLE
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /** The bookmarks arrive: on the main thread they become the list's items, and the list shows them. */
    private class BookmarksLoaded(private val fragment: SollaRioBookmarksFragment) :
        IContentManager.IContentListListener<List<BaseReaderPage>?> {
        override fun deliverContent(bookmarks: List<BaseReaderPage>?) {
            fragment.mRootView?.post {
                fragment.items = bookmarks
                fragment.adapter?.setItems(bookmarks)
                SwitchRunnable(fragment, 17).run()
            }
        }

        override fun failed(exception: ContentException?) {
            ReaderManager.reportError(exception)
        }
    }
}
