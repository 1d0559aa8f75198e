/*
 * Drives a simplified edition list. It loads the simplified layout and sets NewsstandManager's
 * static flags from resources. In setupViews it finds the archive recycler's inner RecyclerView
 * and gives it either a 2- or 3-column grid or a horizontal linear list. configureAdapter builds
 * the adapter through createAdapter, hands it the input, second input and output date formats, and
 * posts a FragmentViewUpdater to the RecyclerView; scheduleScroll posts another one to the
 * swipe-refresh view after 1.5 seconds. Subclasses supply openEdition and may override the output
 * format, the publication lookup and the span sizes.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.FragmentViewUpdater
import app.dispatch.SnackbarDismissListener
import com.freerange360.mpp.NYDN.R
import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.utilities.DeviceUtils
import com.sollario.utilities.NetworkUtils

/**
 * Used to show the UI for the Simplified Publication Fragment
 */
abstract class AbstractSimplifiedPublicationFragment() : UIBaseFragment<ReaderEdition,PublicationGroup>() {

    /**
     * This is the inner RecyclerView of the PSTitledContentRecycler, not the wrapper, and it stays
     * null until setupLayoutManager finds it.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Declared as LinearLayoutManager so it can hold either choice, since GridLayoutManager
     * extends it.
     */
    var layoutManager: LinearLayoutManager? = null

    var timestamp: Long? = null

    /**
     * Null makes configureAdapter fall back to the ps_dateFormat_editions_output string;
     * subclasses override this to force a format.
     */
    open val outputDateFormat: String?
        get() = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_simplifiedpublication
    }

    final override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        val res = context?.resources
        if(res != null) {
            // As in the other publication fragment, these go to static fields shared by every user
            // of NewsstandManager.
            NewsstandManager.debugMode = res.getBoolean(R.bool.ps_newsstand_topCropImages)
            NewsstandManager.defaultAllowed = res.getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            NewsstandManager.defaultEnabled = res.getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)
        }
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            setupLayoutManager(view, useGrid)
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * @param view      [View]
     * @param useGrid   [Boolean] if you want to create a grid layout or not
     * Method used to Setup the [GridLayoutManager] or [LinearLayoutManager] associated with the [RecyclerView] in this [Fragment]
     */
    fun setupLayoutManager(view: View?, useGrid: Boolean) {
        try {
            // A missing id yields a null recyclerView; the layout manager is still built but never
            // attached.
            recyclerView = view?.findViewById<PSTitledContentRecycler?>(R.id.ps_newsstand_archiveContainer)?.mRecyclerView

            //Easiest way to determine if this device is a tablet.
            val density = DeviceUtils.getDensity(context)
            // The width is converted to dp by dividing pixels by density. For example, 1080 px at
            // density 2.625 gives about 411 dp, so isNarrow is true.
            val width = DeviceUtils.getDeviceDimensions(context)[0] / density
            val isNarrow = width < 600.0f
            // Tablets and narrow screens get 2 columns; only wider non-tablet screens get 3. For
            // example, 1600 px at density 2 is 800 dp, which gives 3 columns when isTablet is
            // false.
            val numColumns = when {
                DeviceUtils.isTablet(context) || isNarrow -> {
                    2
                }
                else -> {
                    3
                }
            }

            // Without the grid the list scrolls horizontally and numColumns is not used.
            layoutManager = when {
                useGrid -> {
                    GridLayoutManager(context, numColumns)
                }
                else -> {
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                }
            }

            (layoutManager as? GridLayoutManager)?.spanSizeLookup = createSpanSizeLookup(numColumns)
            // The manager is attached only after a grid has its span lookup, so the grid is never
            // laid out without it.
            recyclerView?.layoutManager = layoutManager
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    fun showDownloadError() {
        try {
            // The message reflects connectivity: offline gives the not-connected text, online
            // gives the download-disabled text.
            val message = if (!NetworkUtils.isNetworkAvailable(context)) {
                getString(R.string.error_download_notConnected)
            } else {
                getString(R.string.error_download_disabled)
            }
            val snackbar = Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG)
            snackbar.setAction(snackbar.context.getText(android.R.string.ok), SnackbarDismissListener(snackbar, 1))
            snackbar.show()
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    open fun configureAdapter() {
        try {
            // The adapter is stored before the formats are set; a null adapter skips the date
            // formats, but the updater is still posted.
            adapter = createAdapter()
            adapter?.apply {
                // All formats are read through ReaderManagerInstance's application context, not
                // this fragment's; if getInstance() returns null the call throws and the failure
                // is reported.
                val input = ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_input)
                val inputSecond = ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_inputSecond)
                // The labelled this reaches the fragment's property, because inside apply this is
                // the adapter.
                var output = this@AbstractSimplifiedPublicationFragment.outputDateFormat
                if(output == null) {
                    output = ReaderManagerInstance.getInstance().applicationContext.resources.getString(R.string.ps_dateFormat_editions_output)
                }
                setDateFormats(input, inputSecond, output)
            }
            // Posting queues the updater until after the current pass on the RecyclerView's
            // message queue; with no recyclerView nothing is posted.
            recyclerView?.post(FragmentViewUpdater(this, 1))
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    fun scheduleScroll() {
        try {
            // The updater is queued 1500 ms later on the swipe-refresh view; if swipeRefresh is
            // null nothing is scheduled.
            swipeRefresh?.postDelayed(FragmentViewUpdater(this, 0), 1500)
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * The edition listed at position, or null when there is none.
     */
    open fun getPublication(position: Int): ReaderEdition? = adapter?.items?.getOrNull(position) as ReaderEdition?

    /**
     * Opens an edition the user picked.
     */
    abstract fun openEdition(edition: ReaderEdition?)

    /**
     * The default gives every item a span of 1 regardless of numColumns, so each cell fills one
     * column; overrides can let items span several.
     */
    open fun createSpanSizeLookup(numColumns: Int) : GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }
    }
}
