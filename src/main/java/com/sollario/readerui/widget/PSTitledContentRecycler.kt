/*
 * Builds a titled list: a LinearLayout that inflates a layout holding a title TextView and a
 * RecyclerView, configured from XML attributes. The constructor reads the attributes first,
 * because they can replace the layout to inflate. It then shows or hides the title and sets a
 * layout manager only when the grid attribute was given; otherwise the RecyclerView has no layout
 * manager until setupLayoutManager is called. setAdapter stores the adapter and attaches it later,
 * from the RecyclerView's message queue.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.utilities.DeviceUtils

open class PSTitledContentRecycler : LinearLayout {

    open var mTitle: TextView? = null
    open var mRecyclerView: RecyclerView? = null
    open var mTitleString: String? = null
    open var mAdapter: BaseRecyclerViewAdapter<*, *>? = null
    open var mLayoutAdapter: RecyclerView.LayoutManager? = null
    open var grid: Boolean? = null
    @ColorInt
    open var mTitleTextColor: Int = Color.BLACK
    /**
     * Defaults to the stock content layout, and readAttributes may replace it before inflation. A
     * replacement layout needs the same title and RecyclerView ids, or those views stay null.
     */
    @LayoutRes
    open var mLayoutId: Int = R.layout.ps_widget_content_recyclerview

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            readAttributes(attrs)
            val v = View.inflate(context, mLayoutId, this)
            if (v != null) {
                //Setup header
                mTitle = v.findViewById(R.id.ps_widget_contentRecyclerView_title) as TextView?
                if (mTitle != null) {
                    // An empty or missing title hides the header entirely instead of showing a
                    // blank line.
                    if (!TextUtils.isEmpty(mTitleString)) {
                        mTitle?.setText(mTitleString)
                    } else {
                        mTitle?.setVisibility(View.GONE)
                    }
                    mTitle?.setTextColor(mTitleTextColor)
                }

                //Setup recyclerView
                mRecyclerView = v.findViewById(R.id.ps_widget_contentRecyclerView_recyclerView) as RecyclerView?
                val grid = grid
                // grid stays null when the attribute is absent, which skips layout manager setup
                // here.
                if (grid != null && mRecyclerView != null) {
                    setupLayoutManager(context, grid, null)
                }
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSTitledContentRecycler")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Reads the PSTitledContentRecycler styleable by index: 0 is the layout id, 1 the grid flag, 2
     * the title text and 3 the title color, which defaults to black. The grid flag is assigned
     * only when present, since the thrown and immediately caught IllegalArgumentException just
     * skips the assignment. The typed array is recycled after the reads.
     */
    fun readAttributes(attrs: AttributeSet?) {
        try {
            val array = context?.obtainStyledAttributes(attrs, com.sollario.readerui.R.styleable.PSTitledContentRecycler)
            if (array != null) {
                mTitleString = array.getString(2)
                mTitleTextColor = array.getColor(3, Color.BLACK)
                mLayoutId = array.getResourceId(0, mLayoutId)
                try {
                    if (array.hasValue(1)) {
                        grid = array.getBoolean(1, false)
                    } else {
                        throw IllegalArgumentException("Attribute not defined in set.")
                    }
                } catch (iaEx: IllegalArgumentException) {
                }

                array.recycle()
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSTitledContentRecycler")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Records grid, then builds either a GridLayoutManager or a horizontal, non-reversed
     * LinearLayoutManager. A null columns value picks 2 columns on phones and 3 elsewhere, which
     * is what the constructor's call always gets.
     */
    fun setupLayoutManager(context: Context?, grid: Boolean, columns: Int?) {
        try {
            this.grid = grid
            val col = columns ?: if (DeviceUtils.isPhone(context)) 2 else 3
            mLayoutAdapter = if (grid) GridLayoutManager(context, col) else LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

            //Add span lookup table if grid
            if (grid) {
                val gridManager = mLayoutAdapter as? GridLayoutManager
                // Every item takes one span, so each full row holds col items, which is what the
                // first-row check in PSItemOffsetDecoration relies on.
                gridManager?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return 1
                    }
                })
            }

            mRecyclerView?.setLayoutManager(mLayoutAdapter)
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSTitledContentRecycler")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    /**
     * Sets the current adapter to be used by the Recycler view.
     *
     * @param adapter
     */
    open fun setAdapter(adapter: BaseRecyclerViewAdapter<*, *>?) {
        // The adapter is stored at once but attached in a posted task that reads mAdapter when it
        // runs. If several calls come before that task runs, the last adapter wins. With no
        // RecyclerView, the adapter is only stored.
        try {
            mAdapter = adapter
            mRecyclerView?.post {
                try {
                    mRecyclerView?.setAdapter(mAdapter)
                } catch (t: Throwable) {
                    val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSTitledContentRecycler")
                    cEx.setInternalException(t)
                    NewsstandManager.reportException(cEx)
                }
            }
        } catch (t: Throwable) {
            val cEx = ContentException(ContentException.Reason.EXCEPTION, "PSTitledContentRecycler")
            cEx.setInternalException(t)
            NewsstandManager.reportException(cEx)
        }
    }

    companion object
}
