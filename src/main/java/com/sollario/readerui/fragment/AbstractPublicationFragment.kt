/*
 * Builds the shared newsstand screen for one publication. It picks a layout from the inherited
 * grid flag and copies three boolean resources into NewsstandManager's static fields. It then
 * looks up the scroll container, lead-edition view and archive recycler, and clears the lead
 * edition when the fragment is destroyed. setupArguments and setupViews are final, so subclasses
 * change behaviour through setupArchiveRecycler. Each lookup failure is wrapped in a
 * ContentException and passed to NewsstandManager.reportException instead of propagating, which
 * leaves the affected field null.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import app.dispatch.SnackbarDismissListener
import com.freerange360.mpp.NYDN.R
import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.readerui.widget.PSItemOffsetDecoration
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.utilities.NetworkUtils

abstract class AbstractPublicationFragment<EDITION_TYPE,PUBLICATION_TYPE>() : UIBaseFragment<EDITION_TYPE,PUBLICATION_TYPE>() {

    /**
     * These three views are set in setupViews and stay null if the layout lacks the id or the
     * lookup throws, so every caller must use safe calls.
     */
    var scrollContainer: ScrollView? = null
    var leadEditionView: AbstractLeadEditionView<EDITION_TYPE>? = null
    var archiveRecycler: PSTitledContentRecycler? = null

    override fun getLayout(): Int {
        // Grid mode uses the simplified layout; otherwise the base layout, which holds the
        // lead-edition container, is used.
        return if (!useGrid) R.layout.ps_fragment_basepublication else R.layout.ps_fragment_simplifiedpublication
    }

    final override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        val resources = context?.resources
        if(resources != null) {
            // The values go to static NewsstandManager fields, so they apply to every user of
            // NewsstandManager and not just this fragment; with no attached context the fields
            // keep their previous values.
            NewsstandManager.debugMode = resources.getBoolean(R.bool.ps_newsstand_topCropImages)
            NewsstandManager.defaultAllowed = resources.getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            NewsstandManager.defaultEnabled = resources.getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)
        }
    }

    final override fun setupViews(view: View?) {
        super.setupViews(view)
        // Each lookup has its own try, so a failure on the scroll container still lets the lead
        // edition and archive be set up; the outer try covers setupArchiveRecycler.
        try {
            try {
                scrollContainer = view?.findViewById(R.id.ps_newsstand_scrollContainer)
            }catch (e : Throwable) {
                val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                exception.setInternalException(e)
                NewsstandManager.reportException(exception)
            }

            try {
                leadEditionView = view?.findViewById(R.id.ps_newsstand_leadEditionContainer)
            }catch (e : Throwable) {
                val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                exception.setInternalException(e)
                NewsstandManager.reportException(exception)
            }

            // useGrid is passed as grid for the layout manager, while the decoration step inside
            // reads useGrid directly, so an override called with a different value changes only
            // the layout manager.
            setupArchiveRecycler(view, useGrid)
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    override fun onDestroy() {
        // The lead edition's content is cleared before the superclass teardown runs.
        leadEditionView?.clearContent()
        super.onDestroy()
    }

    open fun setupArchiveRecycler(view: View?, grid: Boolean) {
        try {
            archiveRecycler = view?.findViewById(R.id.ps_newsstand_archiveContainer)
            archiveRecycler?.setupLayoutManager(context, grid, null)

            if(useGrid) {
                val recyclerView = archiveRecycler?.mRecyclerView
                try {
                    // Only add the spacing decoration once
                    if (recyclerView != null && recyclerView.itemDecorationCount == 0) {
                        // padding_large is converted to whole pixels and used for both the top and
                        // horizontal spacing; a null context or resources skips the decoration.
                        val padding = recyclerView.context?.resources?.getDimensionPixelSize(R.dimen.padding_large)
                        if (padding != null) {
                            recyclerView.addItemDecoration(PSItemOffsetDecoration().apply { topSpacing = padding; horizontalSpacing = padding })
                        }
                    }
                }catch (e : Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                    exception.setInternalException(e)
                    NewsstandManager.reportException(exception)
                }
            }
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    fun showDownloadError() {
        try {
            // With no network the not-connected text is shown; with a live network the
            // download-disabled text is shown instead.
            val message = if (!NetworkUtils.isNetworkAvailable(context)) {
                getString(R.string.error_download_notConnected)
            } else {
                getString(R.string.error_download_disabled)
            }
            // Any failure here, such as getString throwing on a detached fragment or a null root
            // view, is reported rather than thrown.
            val snackbar = Snackbar.make(mRootView, message, Snackbar.LENGTH_LONG)
            snackbar.setAction(snackbar.context.getText(android.R.string.ok), SnackbarDismissListener(snackbar, 0))
            snackbar.show()
        }catch (e : Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }
}
