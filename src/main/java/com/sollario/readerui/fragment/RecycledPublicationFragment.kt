/*
 * Lists a publication group's back issues in a RecyclerView laid out as a grid or a list, and
 * opens a tapped edition after an access check. onPublicationLoaded registers collectionCallback
 * on the newsstand manager, so each later invocation re-runs configureAdapter. configureAdapter
 * pulls items from getPublications and fires onContentAvailable or onContentEmpty, and onDestroy
 * removes the callback again. Subclasses change what is shown by overriding getPublications, the
 * two content hooks, getSpanSize or handleLoadEdition. The observerRegistered flag, set by
 * configureAdapter and onResume, decides whether onResume refreshes each row.
 */
package com.sollario.readerui.fragment

import android.view.View
import app.dispatch.UiClickListener
import androidx.recyclerview.widget.GridLayoutManager
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.utilities.NetworkUtils

open class RecycledPublicationFragment : AbstractSimplifiedPublicationFragment() {

    /**
     * useGrid picks matching item and loading layouts, either both grid or both list. On any
     * failure the error is reported and null is returned.
     */
    override fun createAdapter(): BasicContentAdapter<*>? {
        try {
            val grid = useGrid
            return ArchiveAdapter(
                if (grid) R.layout.ps_item_grid_archive_noshadow else R.layout.ps_item_archive_noshadow,
                if (grid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow,
                UiClickListener(this, 1),
                View.OnClickListener { }
            ).also {
                // Notifies the fragment's adapter property rather than this new instance, so it
                // acts on whichever adapter the fragment holds when it fires.
                it.refreshCallback = {
                    adapter?.notifyDataSetChanged()
                }
            }
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment"
                ).apply { setInternalException(t) }
            )
        }
        return null
    }

    /**
     * By default the items are the manager's back issues. The result is null when there is no
     * manager or group, which configureAdapter treats as empty.
     */
    open fun getPublications(): List<*>? {
        return newsstandManager?.publicationGroup?.backIssues
    }

    /**
     * Hooks called by configureAdapter: onContentAvailable runs just before items are set, and
     * onContentEmpty runs when getPublications returns null or an empty list.
     */
    open fun onContentAvailable() {}
    open fun onContentEmpty() {}

    /**
     * Refreshes only the first row whose id equals the edition's id, ignoring case. Rows with a
     * null id are skipped, and nothing happens for a null edition or missing items.
     */
    fun notifyEditionChanged(edition: ReaderEdition?) {
        try {
            if (edition != null && adapter != null && adapter?.items != null) {
                val total = adapter!!.items!!.size - 1
                if (total >= 0) {
                    var i = 0
                    while (i <= total) {
                        val e = adapter?.items!![i] as ReaderEdition?
                        if (e != null) {
                            e.id?.let {
                                if (it.equals(edition.id, true) == true) {
                                    // Returning right after the post leaves i unchanged, so the
                                    // captured index is still the matched row when the post runs.
                                    mHandler?.post {
                                        adapter?.notifyItemChanged(i)
                                    }
                                    return
                                }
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
                    "NewsstandFragment"
                ).apply { setInternalException(t) }
            )
        }
    }

    /**
     * Opening an edition goes through handleLoadEdition, so overriding that method also changes
     * this path.
     */
    override fun openEdition(edition: ReaderEdition?) = handleLoadEdition(edition)

    /**
     * Spans one item takes in a grid of the given number of columns: one cell.
     */
    open fun getSpanSize(columns: Int): Int = 1

    /**
     * Every position gets the same span, getSpanSize(numColumns). With 3 columns and the default
     * of 1, three items fill each row.
     */
    override fun createSpanSizeLookup(numColumns: Int): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = this@RecycledPublicationFragment.getSpanSize(numColumns)
        }

    /**
     * Needs an attached activity. An edition is opened when it is already downloaded or the
     * network is available; otherwise the download error is shown. A null edition passes the first
     * check but does nothing.
     */
    open fun handleLoadEdition(edition: ReaderEdition?) {
        try {
            activity?.let { context ->
                if ((edition == null) || (edition.isDownloaded || NetworkUtils.isNetworkAvailable(context))) {
                    edition?.let { e ->
                        val hasAccess = ReaderManagerInstance.getInstance().securityManager.hasAccess(
                            "Reader",
                            e.id, e.publicationId
                        )

                        // With access, the edition loads at once. Without it, the security manager
                        // is told of INVALID_ACCESS, and the edition loads only if that listener
                        // reports success; failure is ignored.
                        if (hasAccess) {
                            newsstandManager?.loadEdition(context, e)
                        } else {
                            ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(
                                ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                                object : ISecurityCheckListener {
                                    override fun success() {
                                        newsstandManager?.loadEdition(
                                            context,
                                            e
                                        )
                                    }

                                    override fun failed(e: ContentException?) {}
                                }
                            )
                        }
                        return
                    }
                } else {
                    showDownloadError()
                }
            }
        } catch (e: Exception) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment",
                    e
                )
            )
        }
    }

    /**
     * The group argument is not read. Items come from getPublications through configureAdapter,
     * which also runs whenever the manager invokes collectionCallback.
     */
    final override fun onPublicationLoaded(group: PublicationGroup?) {
        try {
            newsstandManager?.collectionCallback = {
                configureAdapter()
            }

            scheduleScroll()

            // Assign
            configureAdapter()
        } catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment"
                ).apply { setInternalException(t) }
            )
        }
    }

    final override fun onDestroy() {
        // Cleared before super.onDestroy, so the manager stops holding a lambda that would call
        // configureAdapter on this destroyed fragment.
        try {newsstandManager?.collectionCallback = null} catch (t: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "NewsstandFragment"
                ).apply { setInternalException(t) }
            )
        }
        super.onDestroy()
    }

    /**
     * Asks the manager to download the publication groups again. The list is rebuilt when the
     * manager invokes collectionCallback.
     */
    override fun refreshContent() {
        newsstandManager?.downloadPubGroups(null)
    }

    /**
     * super runs first. With null or empty items, the adapter keeps its previous contents and only
     * onContentEmpty fires; otherwise the full redraw is posted to the recycler view.
     */
    final override fun configureAdapter() {
        super.configureAdapter()
        try {
            observerRegistered = true
            val items = getPublications()
            if (items != null && !items.isEmpty()) {
                onContentAvailable()
                adapter?.setItems(items)
                recyclerView?.post {
                    adapter?.notifyDataSetChanged()
                }
            } else {
                onContentEmpty()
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

    final override fun onResume() {
        super.onResume()
        // Ensure adapter is refreshed
        try {
            // The per-row refresh runs only while observerRegistered is false. This method and
            // configureAdapter both set it true, so later resumes skip the refresh unless it is
            // set back to false.
            if (!observerRegistered) {
                adapter?.let { adapter ->
                    for (i in 0 until adapter.itemCount) {
                        adapter.notifyItemChanged(i)
                    }
                }
            }

            observerRegistered = true
        } catch (t: Throwable) {
            // Unlike the other handlers here, this one reports under the runtime class name, so
            // subclasses appear under their own name.
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }
}
