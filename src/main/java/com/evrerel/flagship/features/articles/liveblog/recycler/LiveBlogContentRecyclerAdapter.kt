/*
 * Shows one page of live-blog entries at a time as styled text views. submitEntries replaces the
 * list and clamps the page, and paginate moves the page, redraws and hands the recycler view to
 * doFocus. getItemCount and onBindViewHolder both offset positions by (currentPage - 1) *
 * PAGE_SIZE, so they must agree on currentPage.
 */
package com.evrerel.flagship.features.articles.liveblog.recycler

import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogQuery
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.text.WpTextAppearanceSpan

/** One page of a live blog's entries, [PAGE_SIZE] entries a page. */
class LiveBlogContentRecyclerAdapter(
    entries: ArrayList<String>,
    private val liveBlogHelper: RecyclerAdapterHelper,
    private val mRecyclerView: RecyclerView,
    private val doFocus: (View) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var entries: List<String> = entries
        private set
    /** 1-based. */
    var currentPage = 1
        private set
    /**
     * Ceiling division, at least 1: 11 entries give (11 + 4) / 5 = 3 pages, and no entries still
     * give 1.
     */
    val totalPages: Int get() = maxOf(1, (entries.size + PAGE_SIZE - 1) / PAGE_SIZE)

    fun submitEntries(list: List<String>) {
        entries = ArrayList(list)
        // Clamped so a shorter list leaves no page past its end: on page 3, shrinking to 6 entries
        // moves to page 2.
        currentPage = currentPage.coerceIn(1, totalPages)
        notifyDataSetChanged()
    }

    fun paginate(query: LiveBlogQuery) {
        currentPage = when (query) {
            LiveBlogQuery.Next -> minOf(currentPage + 1, totalPages)
            LiveBlogQuery.Prev -> maxOf(currentPage - 1, 1)
            LiveBlogQuery.First -> 1
            LiveBlogQuery.Last -> totalPages
        }
        notifyDataSetChanged()
        doFocus(mRecyclerView)
    }

    /**
     * The entries left from this page's start, capped at PAGE_SIZE: 11 entries on page 3 give 11 -
     * 10 = 1.
     */
    override fun getItemCount() = minOf(PAGE_SIZE, entries.size - (currentPage - 1) * PAGE_SIZE).coerceAtLeast(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val html = Html.fromHtml(entries[(currentPage - 1) * PAGE_SIZE + position], Html.FROM_HTML_MODE_LEGACY)
        val text = android.text.SpannableString(html)
        text.setSpan(WpTextAppearanceSpan(holder.itemView.context, liveBlogHelper.textStyle), 0, text.length, 0)
        (holder.itemView as TextView).text = text
    }

    companion object {
        const val PAGE_SIZE = 5
    }
}
