package com.sollario.psreadersdkcontainer.ui.fragment.library

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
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

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        listView = rootView?.findViewById(R.id.sollarioBookmarks_list)
        emptyView = rootView?.findViewById(R.id.sollarioBookmarks_empty)
        listView?.layoutManager = LinearLayoutManager(context)
        listView?.adapter = adapter
        updateViews()
    }

    /** The list when there are bookmarks, the empty text when there are none. */
    fun updateViews() {
        val empty = items.isNullOrEmpty()
        listView?.visibility = if (empty) View.GONE else View.VISIBLE
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
    }
}
