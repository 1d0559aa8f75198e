/*
 * Shows a live blog inside an article as a nested paginated list, with matching pagination
 * controls above and below it. bind builds a new LinearLayoutManager and
 * LiveBlogContentRecyclerAdapter from the model's entries each time. Every button asks the adapter
 * to paginate and then calls updatePagination, which reads the adapter's page numbers back into
 * both labels and button states. The adapter also receives focusFirstItem as its doFocus callback.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogQuery
import com.evrerel.flagship.features.articles.liveblog.recycler.LiveBlogContentRecyclerAdapter
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class LiveBlogEntryViewHolder(view: View) : ArticleContentViewHolder(view) {

    private val root = view
    private val liveBlogRecycler: RecyclerView = view.requireViewById(R.id.liveBlogRV)

    private val prevButton: Button = view.requireViewById(R.id.paginationPrevBTN)
    private val nextButton: Button = view.requireViewById(R.id.paginationNextBTN)
    private val firstButton: Button = view.requireViewById(R.id.paginationFirstBTN)
    private val lastButton: Button = view.requireViewById(R.id.paginationLastBTN)
    val pagesText: TextView = view.requireViewById(R.id.paginationPagesTV)

    private val prevBottomButton: Button = view.requireViewById(R.id.paginationPrevBottomBTN)
    private val nextBottomButton: Button = view.requireViewById(R.id.paginationNextBottomBTN)
    private val firstBottomButton: Button = view.requireViewById(R.id.paginationFirstBottomBTN)
    private val lastBottomButton: Button = view.requireViewById(R.id.paginationLastBottomBTN)
    private val pagesBottomText: TextView = view.requireViewById(R.id.paginationPagesBottomTV)

    private val emptyText: TextView = view.requireViewById(R.id.emptyLiveBlogTV)

    /**
     * Assigned only in bind; calling updatePagination or a button listener before the first bind
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var liveBlogContentAdapter: LiveBlogContentRecyclerAdapter

    override fun bind(
        item: Any,
        position: Int,
        recyclerAdapterHelper: RecyclerAdapterHelper
    ) {
        this.item = item

        // The cast throws ClassCastException for any item that is not a LiveBlogModel.
        val config = (item as LiveBlogModel).entries

        // The view argument passed to this callback is ignored.
        val focusView: (view: View) -> Unit = {
            focusFirstItem()
        }

        root.context.apply {
            val llLayoutManager = LinearLayoutManager(this)
            liveBlogRecycler.layoutManager = llLayoutManager

            // The adapter gets its own copy of the entries, so changes it makes to that list do
            // not reach the model's list.
            val liveBlogList = ArrayList(config)

            liveBlogContentAdapter = LiveBlogContentRecyclerAdapter(
                entries = liveBlogList,
                liveBlogHelper = recyclerAdapterHelper,
                mRecyclerView = liveBlogRecycler,
                doFocus = focusView
            )
            liveBlogRecycler.adapter = liveBlogContentAdapter
        }

        // submitEntries runs after the adapter is attached, and updatePagination follows so the
        // labels show the starting page before any button is pressed.
        liveBlogContentAdapter.submitEntries(config)
        updatePagination()

        nextButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Next)
            updatePagination()
        }
        prevButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Prev)
            updatePagination()
        }
        firstButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.First)
            updatePagination()
        }
        lastButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Last)
            updatePagination()
        }

        nextBottomButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Next)
            updatePagination()
        }
        prevBottomButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Prev)
            updatePagination()
        }
        firstBottomButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.First)
            updatePagination()
        }
        lastBottomButton.setOnClickListener {
            liveBlogContentAdapter.paginate(LiveBlogQuery.Last)
            updatePagination()
        }
    }

    private fun focusFirstItem() {
        try {
            liveBlogRecycler.adapter?.itemCount?.let { count ->
                if (count > 0) {
                    // The focus request is posted to run after the current UI work instead of
                    // immediately, and is skipped when the adapter has no items.
                    pagesText.post(
                        Runnable {
                            liveBlogRecycler.requestFocus()
                        }
                    )
                }
            }
        } catch (e: Exception) {
            Log.e("LiveBlogEntryViewHolder focusFirstRecyclerItemException",
                e.stackTraceToString())
        }
    }

    fun updatePagination() {
        val pageCount = Pair(liveBlogContentAdapter.currentPage, liveBlogContentAdapter.totalPages)
        // With no entries, the adapter's numbers are replaced by 1 of 1, so every navigation
        // button is disabled and the label reads "1 of 1".
        val (currentPage, totalPages) = pageCount.let { if (liveBlogContentAdapter.entries.isEmpty()) pageCount.copy(
            first = 1,
            second = 1
        ) else pageCount }

        val entriesCount = liveBlogContentAdapter.entries.size
        // First and previous follow validPrev; last and next follow validNext. Example: page 2 of
        // 5 enables all four, page 5 of 5 disables next and last, and page 1 of 1 disables all.
        val validPrev = currentPage > 1
        val validNext = currentPage < totalPages

        "$currentPage of $totalPages".run {
            // The empty message depends on the raw entry count, separately from the page numbers
            // shown.
            if (entriesCount == 0) {
                emptyText.visibility = View.VISIBLE
            } else {
                emptyText.visibility = View.GONE
            }
            pagesText.text = this
            prevButton.isEnabled = validPrev
            nextButton.isEnabled = validNext
            firstButton.isEnabled = validPrev
            lastButton.isEnabled = validNext

            pagesBottomText.text = this
            prevBottomButton.isEnabled = validPrev
            nextBottomButton.isEnabled = validNext
            firstBottomButton.isEnabled = validPrev
            lastBottomButton.isEnabled = validNext
        }
    }
}
