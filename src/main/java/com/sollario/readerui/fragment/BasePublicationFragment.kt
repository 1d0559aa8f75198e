package com.sollario.readerui.fragment

import app.dispatch.FragmentCallbackDispatcher
import app.dispatch.SwitchFunction0
import app.dispatch.SwitchRunnable
import app.dispatch.UiActionRunnable
import app.dispatch.UiClickListener
import com.freerange360.mpp.NYDN.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.embedding.SdkViewClickListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.util.DateUtils
import com.sollario.utilities.NetworkUtils
import java.text.ParseException
import java.util.TimeZone

/**
 * Base fragment listing a publication's editions, optionally limited by a stored date picker selection.
 */
open class BasePublicationFragment : AbstractSimplifiedPublicationFragment() {
    /**
     * The edition treated as current. refreshContent clears it, and configureAdapter sets it to
     * the first listed edition only when no date override timestamp is in effect.
     */
    var selectedEdition: ReaderEdition? = null
    /**
     * Used internally to handle content refresh for this fragment
     */
    final override fun refreshContent() {
        //Reset all values and re-download
        timestamp = null
        selectedEdition = null

        //Clear any stored settings for this publication
        val overrideManager = ReaderManagerInstance.getInstance().preferenceManager
        // With the stored picker value cleared, the next pending configureAdapter finds no
        // timestamp and falls back to listing every back issue.
        overrideManager.setDatePickerValue(newsstandManager?.publicationId, null)

        //Load Live Date by forcing null date
        newsstandManager?.downloadPubGroups(null)
    }

    /**
     * This is called with the PublicationGroup object that is
     * currently loaded into the NewsstandManager
     * @param group PublicationGroup object containing this publication's information
     */
    override fun onPublicationLoaded(group: PublicationGroup?) {
        // A null group does nothing, so the list keeps whatever items it already had.
        setPublicationGroup(group)
    }
    final override val outputDateFormat: String?
        get() = newsstandManager?.requestedUrl

    /**
     * Fills the adapter with the publication's editions, limited to the stored
     * date picker value when a pending download was requested
     */
    final override fun configureAdapter(){
        super.configureAdapter()
        try {
            // A missing manager counts as no pending download, which lists every back issue.
            val pendingDownload: Boolean = newsstandManager?.pendingFlag ?: false
            adapter?.setSpinAnimation(pendingDownload)
            val backIssues = (if (pendingDownload) {
                //Asking for a pending Date, ensure we pass dates from the issue it needs
                val datePickerOverride = ReaderManagerInstance.getInstance().preferenceManager.getDatePickerValue(newsstandManager?.publicationId)
                // This is reassigned on every pending configure. A missing override sets timestamp
                // to null, which lets the first edition be selected below.
                timestamp = datePickerOverride?.dateTimestamp

                //Fallback timestamp for editions whose date cannot be parsed
                val earliestDate = MaterialDatePicker.todayInUtcMilliseconds()
                if (timestamp != null) {
                    adapter?.setEarliestDate(DateUtils.sqlFormat(timestamp!!))
                    val archivePublication = newsstandManager?.publicationGroup
                    val sortEditions = archivePublication?.backIssues
                    // Any missing piece yields null, which the elvis fallback below turns into the
                    // full back issue list.
                    if (newsstandManager != null && archivePublication != null && sortEditions != null) {
                        val trimmedEditions = ArrayList<ReaderEdition>()
                        // Each kept element is cast to ReaderEdition. A non-edition element
                        // throws, and the outer catch reports it before setItems runs.
                        for (collection in sortEditions) {
                            //Convert Edition Date String To Timestamp
                            var editionDate: Long = earliestDate
                            try {
                                // The edition's own formatter is changed in place. Parsing in UTC
                                // keeps the result independent of the device time zone.
                                collection.dateFormatter.timeZone = TimeZone.getTimeZone("UTC") //Ensure UTC
                                val editionDateObject: java.util.Date? = collection.dateFormatter.parse(collection.date)
                                // A null parse result falls back the same way a ParseException
                                // does.
                                editionDate = editionDateObject?.time ?: earliestDate
                            } catch (e: ParseException) {
                                editionDate = earliestDate
                            }
                            // The cut-off is inclusive. With timestamp 1000, editions at 999 and
                            // 1000 are kept and one at 1001 is dropped.
                            if (editionDate <= timestamp!!) {
                                //Edition Date Falls On Or Before Timestamp Time
                                trimmedEditions.add(collection as ReaderEdition)
                            }
                        }
                        val trimmedEditionsMutable = trimmedEditions.toMutableList()
                        // The override's latest edition goes to index 0 even if the cut-off
                        // already kept it. No duplicate check is made.
                        datePickerOverride?.latestEdition?.let { trimmedEditionsMutable.add(0, it) } // add latest edition if exists
                        trimmedEditionsMutable
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                //Standard Download - Load All Back Issues
                newsstandManager?.publicationGroup?.backIssues
            }) ?: newsstandManager?.publicationGroup?.backIssues//Fall back to all back issues

            //Set Selected To First Index
            if (timestamp == null && backIssues != null && backIssues.isNotEmpty()) {
                // This only happens without a timestamp. Under a date override the previous
                // selection stays, which is null after refreshContent.
                selectedEdition = backIssues.get(0)
            }

            //Set Backissues
            adapter?.setItems(backIssues?.toList())

            // This makes the next onResume skip its per-row download refresh once, since the items
            // were just set.
            observerRegistered = true
            // Posted so it runs later on the UI thread, not inside this call.
            recyclerView?.post(SwitchRunnable(this, 1))
        } catch (e : Throwable) {
            // A failure before setItems leaves the adapter with its earlier items; it is reported,
            // not thrown.
            val ex = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun openEdition(edition: ReaderEdition?) = handleLoadEdition(edition)

    /**
     * Called to load an edition selected by the user
     * @param selectedEdition ReaderEdition object that is selected
     */
    fun handleLoadEdition(selectedEdition: ReaderEdition?) {
        try {
            val activity = activity
            // With no activity attached, nothing is loaded and no error is shown.
            if(activity != null) {
                //Check Network Connection If The Edition Selected Is Not Downloaded
                if(selectedEdition != null && !selectedEdition.isDownloaded) {
                    // Only editions not yet downloaded need a connection; downloaded ones open
                    // without one.
                    if(!NetworkUtils.hasConnection(getActivity())) {
                        //No Network Connection & Not Downloaded
                        showDownloadError()
                        return
                    }
                }

                //Launch Publication
                if(selectedEdition != null) {
                    // Access is checked per edition guid and publication. On refusal
                    // EditionAccessListener loads the edition only if the later check succeeds.
                    if (ReaderManagerInstance.getInstance().securityManager.hasAccess(
                            "Reader",
                            false,
                            selectedEdition.editionGuid,
                            selectedEdition.publicationId
                        )
                    ) {
                        newsstandManager?.loadEdition(activity, selectedEdition)
                    }else{
                        //Check For Code Access
                        ReaderManagerInstance.getInstance().securityManager.notifyAccessCheckFailure(
                            ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                            EditionAccessListener(this,activity,selectedEdition))
                    }
                }
            }
        }catch (e: Exception) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", e))
        }
    }

    /**
     * Registers the collection callback and fills the list for the given publication group
     * @param group the publication group that was loaded
     */
    open fun setPublicationGroup(group: PublicationGroup?){
        // A null group neither registers the callback nor clears the list.
        if (group != null) {
            try {
                // This is registered before configureAdapter runs; onDestroy clears it again.
                newsstandManager?.collectionCallback = FragmentCallbackDispatcher(this, 0)
                scheduleScroll()
                configureAdapter()
            }catch (e : Throwable) {
                val ex = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                ex.setInternalException(e)
                NewsstandManager.reportException(ex)
            }
        }

    }
     /**
     * Called to scroll to a selected edition's index in the recyclerview
     * @param selectedEdition ReaderEdition object to scroll to its updated position in the recyclerview
     */
    open fun scrollToEdition(selectedEdition: ReaderEdition?) {
        try {
            if (selectedEdition != null && adapter != null) {
                val items = adapter?.items
                if(items != null) {
                    val i = 0
                    // This is the last index, -1 for an empty list, which skips the loop.
                    val itemCount = items.size - 1
                    if (itemCount >= 0) {
                        for (i in i..itemCount) {
                            val item = items[i] as ReaderEdition?
                            if (item != null) {
                                val itemGuid = item.editionGuid
                                // Guids match ignoring case and the first match wins. A null guid
                                // never matches, and no match leaves the scroll position as is.
                                if (itemGuid != null && itemGuid.equals(selectedEdition.editionGuid, ignoreCase = true)) {
                                    mHandler?.post(UiActionRunnable(i, 0, this))  //Scroll To Position
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }catch (e : Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
    }

    override fun onDestroy() {
        try {
            // Cleared before super.onDestroy so the manager no longer holds this fragment.
            newsstandManager?.collectionCallback = null
        }catch (e : Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()
        try {
            //Update Download Notification(s)
            if (!observerRegistered) {
                val adapter = adapter
                if (adapter != null && adapter.itemCount > 0) {
                    val manager = ReaderManagerInstance.getInstance()
                    val downloadManager = manager?.editionManager
                    for (i in 0 until adapter.itemCount) {
                        //Check Each Issue
                        val item = adapter.items?.get(i) as ReaderEdition?
                        if (item != null) {
                            if (downloadManager?.isInProgress(item.getEditionGuid()) == true) {
                                //Issue Is Downloading
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            }
            // Reset on every resume, so only the first resume after configureAdapter is skipped.
            observerRegistered = false
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Returns null if construction fails; the failure is reported rather than thrown.
     */
    override fun createAdapter(): BasicContentAdapter<*>? {
        try {
            //Create The Adapter
            val adapter: ArchiveAdapter = ArchiveAdapter(
                if(useGrid) R.layout.ps_item_grid_archive_noshadow else R.layout.ps_item_archive_noshadow,
                if(useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow,
                UiClickListener(this, 0), SdkViewClickListener(5))

            //Attach A Callback For Refreshing Data
            adapter.refreshCallback = SwitchFunction0(this, 1)

            return adapter
        }catch (e : Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            ex.setInternalException(e)
            NewsstandManager.reportException(ex)
        }

        return null
    }
}
