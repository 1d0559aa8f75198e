/*
 * Shows a publication group's liftout editions in a titled recycler, and turns a tap on one into
 * either opening it or fetching it. setPublicationGroup, also reached from onPublicationLoaded,
 * rebuilds the MagazinesAdapter from the newsstand manager's liftouts. The adapter's click
 * listener routes to handleMagazineClick, which marks the tapped row selected, asks the content
 * manager for that edition, and then either loads a downloaded edition or falls back to
 * downloadEditions. The adapter's selectedPosition is the shared state: it is set on tap and reset
 * to -1 by clearSelection when loading, downloading or fetching ends, with row refreshes posted to
 * a handler. setupViews has to find the container before configureMagazines can attach the
 * adapter, and most methods report any throwable through NewsstandManager instead of letting it
 * escape.
 */
package com.sollario.readerui.fragment

import android.view.View
import app.dispatch.NewsstandClickListener
import androidx.fragment.app.FragmentActivity
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.MagazinesAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSTitledContentRecycler
import com.sollario.utilities.NetworkUtils

/**
 * Open for subclassing, but its lifecycle overrides are final, so subclasses can add members
 * without replacing how the liftouts are shown.
 */
open class NewsstandFragment : BasePublicationFragment() {

    // Views
    var magazinesContainerBox: View? = null
    /**
     * Found in setupViews and null until then; while it is null, configureMagazines builds the
     * adapter without attaching it.
     */
    private var magazinesContainer: PSTitledContentRecycler? = null
    /**
     * Gets a NewsstandClickListener in setupViews and is not read anywhere else here.
     */
    private var archiveButton: View? = null

    // Adapters
    var magazinesAdapter: MagazinesAdapter? = null

    /**
     * Routes the loaded group through setPublicationGroup, so both entry points rebuild the list
     * the same way.
     */
    final override fun onPublicationLoaded(group: PublicationGroup?) {
        setPublicationGroup(group)
    }

    final override fun setPublicationGroup(group: PublicationGroup?) {
        super.setPublicationGroup(group)
        try {
            if (group != null) {
                // A null group leaves the current adapter in place. A non-null group triggers a
                // rebuild, but configureMagazines reads the liftouts from newsstandManager rather
                // than from this argument.
                configureMagazines()
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    /**
     * After the base behaviour, finds the first item whose editionGuid equals the edition's,
     * ignoring case, and posts a change notification for that row only. Items without a guid never
     * match.
     */
    final override fun scrollToEdition(edition: ReaderEdition?) {
        super.scrollToEdition(edition)
        try {
            if (edition != null && magazinesAdapter?.items != null) {
                // total is the last valid index, so an empty list gives -1 and the scan is
                // skipped.
                val total = magazinesAdapter?.items!!.size - 1
                if (total >= 0) {
                    var i = 0
                    while (i <= total) {
                        // An item that is not a ReaderEdition makes this cast throw, which ends
                        // the scan in the catch below.
                        val e = magazinesAdapter?.items!![i] as ReaderEdition?
                        if (e != null) {
                            if (e.editionGuid != null && e.editionGuid.equals(
                                    edition.editionGuid,
                                    true
                                )
                            ) {
                                // The lambda captures i by reference, but the break right after it
                                // means i is not incremented before the posted refresh reads it.
                                mHandler?.post {
                                    magazinesAdapter?.notifyItemChanged(i)
                                }
                                break
                            }
                        }
                        if (i == total) {
                            break
                        }
                        i++
                    }
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    /**
     * When online, fetches the full publication for the edition's publicationId; callback receives
     * the delivered publication, and scheduleScroll follows on both success and failure. When
     * offline, it shows the download error and clears the selection without contacting the content
     * manager.
     */
    fun downloadEditions(edition: ReaderEdition, callback: (ReaderPublication) -> Unit) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                val contentManager = ReaderManagerInstance.getInstance().contentManager
                contentManager.getPublication(
                    PSUtils.createDefaultPublicationContentOptions(edition.publicationId, false)
                        .apply {
                            date = null
                        },
                    object : IContentManager.IContentListener<ReaderPublication> {
                        override fun deliverContent(content: ReaderPublication) {
                            try {
                                // callback runs before scheduleScroll, so a callback that throws
                                // skips the scroll and is reported instead.
                                callback(content)
                                scheduleScroll()
                            } catch (t: Throwable) {
                                NewsstandManager.reportException(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "NewsstandFragment"
                                    ).apply { setInternalException(t) }
                                )
                            }
                        }

                        override fun failed(ex: ContentException) {
                            try {
                                // A failed fetch still resets the selected row and scrolls. The
                                // original ContentException is then reported separately from any
                                // error raised while cleaning up.
                                clearSelection()
                                scheduleScroll()
                            } catch (t: Throwable) {
                                NewsstandManager.reportException(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "NewsstandFragment"
                                    ).apply { setInternalException(t) }
                                )
                            }
                            NewsstandManager.reportException(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    "NewsstandFragment"
                                ).apply { setInternalException(ex) }
                            )
                        }
                    }
                )
            } else {
                showDownloadError()
                clearSelection()
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment"
                ).apply { setInternalException(t) }
            )
        }
    }


    /**
     * The clicked view carries its adapter position in the tag_metaPosition tag, and -1 means no
     * position, so the tap is ignored. A null view or a tag that is not an Int makes the cast
     * throw, which the outer catch reports.
     */
    fun handleMagazineClick(v: View?) {
        try {
            val pos = v?.getTag(R.id.tag_metaPosition) as Int
            if (pos != -1) {
                // Get Edition to Download
                val selectedEdition: ReaderEdition? =
                    if (magazinesAdapter?.items != null) magazinesAdapter?.items!![pos] as ReaderEdition? else null
                if (selectedEdition != null) {
                    // Marks the row selected immediately and posts its refresh, so the row is
                    // redrawn with the new selectedPosition while the edition request is pending.
                    magazinesAdapter?.selectedPosition = pos
                    // Refresh the selected item
                    mUIHandler?.post {
                        magazinesAdapter?.notifyItemChanged(pos)
                    }

                    // Request page collection
                    val contentOptions = ContentOptions()
                    // The listed edition's lastModified is the only option set on the request.
                    contentOptions.lastModified = selectedEdition.getLastModified()
                    ReaderManagerInstance.getInstance()
                        .getContentManager()
                        .getEdition(
                            selectedEdition.getEditionGuid(),
                            contentOptions,
                            object : IContentManager.IContentListener<PageCollection> {
                                override fun deliverContent(content: PageCollection?) {
                                    try {
                                        val cEdition = content
                                        // Only a ReaderEdition result is acted on; any other
                                        // PageCollection leaves the row selected.
                                        if (cEdition is ReaderEdition) {
                                            // Load as we already have it
                                            if ((cEdition as ReaderEdition).isDownloaded) {
                                                // A downloaded edition opens directly: the selection
                                                // is cleared first. Loading needs both an attached
                                                // activity and a newsstand manager, and otherwise
                                                // nothing opens.
                                                clearSelection()
                                                val context: FragmentActivity? = getActivity()
                                                if (context != null && newsstandManager != null) {
                                                    newsstandManager?.loadEdition(
                                                        context,
                                                        cEdition as ReaderEdition,
                                                        null
                                                    )
                                                }
                                                // Fetch full Content object before downloading
                                            } else {
                                                // For an edition that is not downloaded yet,
                                                // downloadEditions fetches the publication. Its
                                                // callback only clears the selection and ignores the
                                                // delivered publication.
                                                downloadEditions(
                                                    selectedEdition,
                                                    { clearSelection() }
                                                )
                                            }
                                        }
                                    } catch (t: Throwable) {
                                        NewsstandManager.reportException(
                                            ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                "NewsstandFragment",
                                                t
                                            )
                                        )
                                    }
                                }

                                override fun failed(e: ContentException?) {
                                    try {
                                        // A failed edition request runs the same download path as
                                        // an undownloaded edition, so it still ends with the
                                        // selection cleared or a download error shown.
                                        e?.printStackTrace()
                                        // Download the edition instead
                                        downloadEditions(
                                            selectedEdition,
                                            { clearSelection() }
                                        )
                                    } catch (t: Throwable) {
                                        NewsstandManager.reportException(
                                            ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                "NewsstandFragment",
                                                t
                                            )
                                        )
                                    }
                                }
                            }
                        )
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    /**
     * Builds a fresh adapter on each call, which drops any previous selection. Taps go to
     * handleMagazineClick, the second listener does nothing, and the third argument is null.
     */
    fun configureMagazines() {
        try {
            // Create Adapter
            magazinesAdapter = MagazinesAdapter(
                View.OnClickListener { handleMagazineClick(it) },
                View.OnClickListener { },
                null
            )
            // Lets the adapter ask for a full redraw of itself.
            magazinesAdapter?.refreshCallback = {
                magazinesAdapter?.notifyDataSetChanged()
            }

            // Assign content
            val activePublicationGroup = newsstandManager?.publicationGroup

            // Assign content
            magazinesAdapter?.setItems(activePublicationGroup?.liftouts)

            // Custom date formats
            magazinesAdapter?.setDateFormats(
                ReaderManagerInstance.getInstance().applicationContext.resources.getString(
                    R.string.ps_dateFormat_magazines_input
                ),
                ReaderManagerInstance.getInstance().applicationContext.resources.getString(
                    R.string.ps_dateFormat_magazines_inputSecond
                ),
                ReaderManagerInstance.getInstance().applicationContext.resources.getString(
                    R.string.ps_dateFormat_magazines_output
                )
            )

            // Append to view
            magazinesContainer?.setAdapter(magazinesAdapter)

            // Has its own try, so a visibility failure is reported separately after the adapter is
            // already attached.
            try {
                // The count is read now and the visibility change is posted to the box, so it runs
                // on the view's thread after the adapter is attached. For example, no liftouts
                // gives 0, and the box becomes GONE.
                val size = magazinesAdapter?.itemCount ?: 0
                magazinesContainerBox?.post {
                    magazinesContainerBox?.visibility = if (size > 0) View.VISIBLE else View.GONE
                }
            } catch (t: Throwable) {
                NewsstandManager.reportException(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment",
                        t
                    )
                )
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    /**
     * Reads the old position before resetting it, so the posted refresh redraws the row that was
     * highlighted. For example, a selection at 3 becomes -1 and row 3 is notified. With nothing
     * selected, or no adapter, oldPos is -1 and no row is refreshed.
     */
    fun clearSelection() {
        try {
            val oldPos: Int = magazinesAdapter?.selectedPosition ?: -1
            magazinesAdapter?.selectedPosition = -1
            mUIHandler?.post {
                if (oldPos != -1) {
                    magazinesAdapter?.notifyItemChanged(oldPos)
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    /**
     * This is the layout inflated for the fragment; setupViews looks up its container, box and
     * archive button by id.
     */
    final override fun getLayout(): Int {
        return R.layout.ps_fragment_newsstand
    }

    final override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            // Each lookup group has its own try, so a failure finding the containers still lets
            // the archive button be wired, and the reverse.
            try {
                magazinesContainerBox = view?.findViewById(R.id.ps_newsstand_magazinesContainerBox)
                magazinesContainer =
                    view?.findViewById(R.id.ps_newsstand_magazinesContainer)
            } catch (t: Throwable) {
                NewsstandManager.reportException(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment",
                        t
                    )
                )
            }

            // Downloads Button
            try {
            archiveButton = view?.findViewById(R.id.ps_newsstand_archiveButton)
            archiveButton?.setOnClickListener(NewsstandClickListener(this, 0))
            } catch (t: Throwable) {
                NewsstandManager.reportException(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        "NewsstandFragment",
                        t
                    )
                )
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    t
                )
            )
        }
    }

    companion object
}
