/*
 * Shows one publication's published editions as an archive list, with a lead edition view outside
 * grid mode, and opens a chosen edition in the template reader. Loading starts in
 * doPostOnCreateView through refreshContent and loadPublicationGroups. The editions manager then
 * calls back a listener, which stores editionsModel, flattens it into items (or a single
 * placeholder), schedules the loading-view tasks and rebuilds the adapter. handleLoadEdition gates
 * an opening on offline availability or network, then on access, before loadPublishedEdition
 * starts the reader. Nearly every step catches Throwable and reports it, so failures leave the
 * fragment in its prior state instead of crashing.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.res.Configuration
import android.view.View

import app.dispatch.DispatchRunnable
import app.dispatch.NewsstandCallbackDispatcher
import app.dispatch.PublicationRefreshTask

import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.activity.ContainerPublishedEditionReaderActivity
import com.sollario.psreadersdkcontainer.adapter.FeedEditionArchiveAdapter
import com.sollario.psreadersdkcontainer.model.NoInternetModel
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.AbstractPublicationFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.NetworkUtils

import callbacks.ArchiveCallback
import callbacks.EditionPulloutQuery

/**
 * The inherited useGrid flag selects the fragment layout, the adapter's item layouts, and whether
 * a lead edition view is set up at all.
 */
class FeedEditionPublication: AbstractPublicationFragment<IBrowsable, PublicationModel>() {

    /**
     * Holds each non-null PublishedEdition followed by its non-null pullouts, or one placeholder
     * model when nothing loaded. It stays null until the first callback, and doPostOnCreateView
     * and setupArchiveRecycler test it for that.
     */
    var items: List<Any?>? = null
    /**
     * Set on every successful callback, including an empty one; the failure callback leaves the
     * previous value in place.
     */
    private var editionsModel: PublishedEditionsModel? = null
    /** The publication shown: the archive's pager hands it over (FeedEditionPublicationAdapter). */
    var publicationModel: PublicationModel? = null

    companion object {
        @JvmStatic
        fun updateLoadingViews(publication: FeedEditionPublication) {
            try {
                publication.swipeRefresh?.postDelayed(PublicationRefreshTask(publication, 0), 1500L)
                // A null scrollContainer also passes this test, but the safe call below then posts
                // nothing.
                if(publication.scrollContainer?.visibility != View.VISIBLE) {
                    publication.scrollContainer?.post(PublicationRefreshTask(publication, 1))
                }
            }
            catch (e: Throwable) {
                ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment").apply {
                    setInternalException(e)
                    NewsstandManager.reportException(this)
                }
            }
        }
    }

    /**
     * With a null publicationModel the loader receives a null URL and a null publication guid.
     */
    override fun refreshContent() {
        loadPublicationGroups(publicationModel)
    }

    /** The first load of the published editions starts once the view is set up (nothing else starts it). */
    override fun doPostOnCreateView(restored: Boolean) {
        super.doPostOnCreateView(restored)
        // A view recreated on a kept fragment instance skips the reload; setupArchiveRecycler
        // reuses the existing items instead.
        if (items == null) refreshContent()
    }

    override fun setupSwipeRefresh(view: View) {
        super.setupSwipeRefresh(view)
        // Task 3 runs after the swipe refresh widget has been set up by the superclass.
        swipeRefresh?.post(PublicationRefreshTask(this, 3))
    }

    override fun setupArchiveRecycler(view: View?, stackFromEnd: Boolean) {
        super.setupArchiveRecycler(view, stackFromEnd)
        try {
            // Without data the adapter is left alone; the load listener rebuilds it once the
            // callback arrives.
            if(items != null) {
                refreshAdapter()
            }
        }
        catch (e: Throwable) {
            ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName).apply {
                setInternalException(e)
                NewsstandManager.reportException(this)
            }
        }
    }

    /**
     * Returns null when editionsModel or its editions list is null, otherwise a flat list. For
     * example, editions [A with pullouts (p1, null), null, B without pullouts] give [A, p1, B]. An
     * empty editions list gives an empty list, not a placeholder.
     */
    private fun buildEditionList(): ArrayList<Any>? {
        return editionsModel?.editions?.run {
            ArrayList<Any>().apply {
                if(this@run.size > 0) {
                    var edition: PublishedEdition
                    for(i in this@run.indices) {
                        edition = this@run[i] ?: continue
                        add(edition)
                        val pullouts = edition.pullouts
                        pullouts?.run {
                            for (e in this@run.indices) {
                                val pullout = this@run[e] ?: continue
                                // Into the list being built (the pullouts list is a mutable Java list too).
                                this@apply.add(pullout)
                            }
                        }
                    }
                }
                // Shrinks the backing array to the number of entries actually added.
                trimToSize()
            }
        }
    }

    /**
     * Returns a one-element list: NoInternetModel when no network is available, NoItemsModel
     * otherwise. If the check throws, the error is reported and null is returned.
     */
    private fun createEmptyItems(): List<Any>? {
        return try {
            listOf(if(!NetworkUtils.isNetworkAvailable(context)) NoInternetModel() else NoItemsModel())
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            null
        }
    }

    /**
     * Builds a new adapter on every call, loads three date formats from resources and attaches the
     * adapter to archiveRecycler. It then posts task 2 to the recycler. The two try blocks are
     * separate, so task 2 is still posted when building the adapter fails.
     */
    private fun refreshAdapter() {
        try {
            adapter = createAdapter().apply {
                val resources = ReaderManagerInstance.getInstance().applicationContext.resources
                val inputFormat = resources.getString(R.string.ps_dateFormat_editions_input)
                val inputSecondFormat = resources.getString(R.string.ps_dateFormat_editions_inputSecond)
                val outputFormat = resources.getString(R.string.ps_dateFormat_editions_output)
                setDateFormats(inputFormat, inputSecondFormat, outputFormat)
                archiveRecycler?.setAdapter(this)
            }
        }
        catch (e: Throwable) {
            ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment").apply {
                setInternalException(e)
                NewsstandManager.reportException(this)
            }
        }
        try {
            archiveRecycler?.post(PublicationRefreshTask(this, 2))
        }
        catch (e: Throwable) {
            ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName).apply {
                setInternalException(e)
                NewsstandManager.reportException(this)
            }
        }
    }

    /**
     * Uses the first entry of items as the lead edition. It wires the image click dispatcher (code
     * 2) and the blocked-click handler (code 0), then posts DispatchRunnable with a flag saying
     * whether that edition is already stored.
     */
    private fun setupLeadEdition() {
        try {
            // An empty items list makes get(0) throw, and the outer catch reports it.
            val leadEdition = items?.run{ get(0) as IBrowsable? }
            leadEditionView?.apply {
                imageClickListener = NewsstandCallbackDispatcher(2, this@FeedEditionPublication, leadEdition)
                blockedClickHandler = EditionPulloutQuery(this@FeedEditionPublication, 0)
                (leadEditionView as? FeedLeadEditionView)?.setPublicationModel(publicationModel)
                // True only when the manager finds a template edition for the lead's key; a lead
                // that is not a PublishedEdition passes a null key.
                val isLoaded = SdkManagerInstance.sdkManager?.publishedEditionsManager?.findTemplateEdition((leadEdition as? PublishedEdition)?.editionKey) != null
                try {
                    // A separate catch reports a failed post under the "AbstractLeadEditionView"
                    // tag.
                    post(DispatchRunnable(2, this, leadEdition, isLoaded))
                }
                catch (e: Throwable) {
                    ContentException(ContentException.Reason.EXCEPTION, "AbstractLeadEditionView").apply {
                        setInternalException(e)
                        NewsstandManager.reportException(this)
                    }
                }
            }
        }
        catch (e: Throwable) {
            ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName).apply {
                setInternalException(e)
                NewsstandManager.reportException(this)
            }
        }
    }

    /**
     * A group loaded by the paper fragment has no bearing on the published editions, which are
     * loaded again instead.
     */
    override fun onPublicationLoaded(pubs: PublicationGroup?) = loadPublicationGroups(publicationModel)

    /**
     * The model argument supplies only the domain for the URL; the app guid comes from the config
     * model and the publication guid from the publicationModel field.
     */
    fun loadPublicationGroups(model: PublicationModel?) {
        try {
            val listener = object : PublishedEditionsListener {
                // This parameter shadows the outer model argument; inside the listener, model is
                // the loaded result.
                override fun onPublishedEditionsLoaded(model: PublishedEditionsModel?) {
                    try {
                        editionsModel = model
                        // False for a null model as well as an empty one, so both go to the
                        // placeholder branch.
                        if(model?.isEmpty() == false) {
                            // Taken from the first edition of the first group to map its pubGuid
                            // to this publication's pubName. An empty editions list there makes
                            // get(0) throw, which the catch below reports.
                            val firstEdition = model[0]?.editions?.get(0)
                            this@FeedEditionPublication.publicationModel?.run {
                                if(firstEdition != null) {
                                    ReaderManagerInstance.getInstance()?.mapPubGuidToPubName(firstEdition.pubGuid, pubName)
                                }
                            }
                            // Assigned before setupLeadEdition runs, because that method reads the
                            // lead edition from items.
                            items = buildEditionList()
                            updateLoadingViews(this@FeedEditionPublication)
                            if(!useGrid) {
                                setupLeadEdition()
                            }
                        }
                        else {
                            updateLoadingViews(this@FeedEditionPublication)
                            items = createEmptyItems()
                        }
                        // Both branches end by rebuilding the adapter around the new items.
                        refreshAdapter()
                    }
                    catch (e: Throwable) {
                        NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
                    }
                }

                // Handled like an empty result: a placeholder list and a rebuilt adapter.
                override fun failed(exception: ContentException?) {
                    try {
                        updateLoadingViews(this@FeedEditionPublication)
                        items = createEmptyItems()
                        refreshAdapter()
                    }
                    catch (e: Throwable) {
                        NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
                    }
                }
            }
            // When sdkManager or its editions manager is null, no request is made and the listener
            // is never called, so items stays null.
            SdkManagerInstance.sdkManager?.publishedEditionsManager?.run {
                // A null or empty domain passes null as the URL argument.
                loadPublishedEditions(model?.publishedJsonDomain?.run {
                    // Fills the domain placeholder of the editions URL template
                    if(isNotEmpty()) SdkManagerInstance.sdkManager?.readerManager?.applicationContext?.getString(R.string.urls_sdk_listPublishedEditionsForDomain)?.replace("{{{domain}}}", this) else null
                }, SdkManagerInstance.sdkManager?.configModel?.app?.guid,
                        publicationModel?.pubGuid,
                        listener = listener
                )
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Passed to loadReader so that its load and failure results are ignored.
     */
    private class PublishedEditionLoadListener: ReaderLoadListener {
        override fun loaded() {}

        override fun failed(ex: ContentException?) {}
    }

    fun handleLoadEdition(item: IBrowsable?) {
        try {
            // A PublishedEdition is used directly. Any other item is matched by id against items,
            // and if that match is missing or is not a PublishedEdition, the method returns
            // without doing anything.
            val clickedEdition: PublishedEdition = if(item is PublishedEdition) item else (items?.find{ (it as IBrowsable?)?.id == item?.id } as? PublishedEdition ?: return)
            // Proceeds when the edition is already stored as a template edition, so it can open
            // offline, or when a network is available; otherwise the download error is shown.
            if (SdkManagerInstance.sdkManager?.publishedEditionsManager?.findTemplateEdition(clickedEdition.editionKey) != null || NetworkUtils.isNetworkAvailable(activity)) {
                val sdkManager = SdkManagerInstance.sdkManager
                // Access is checked with the clicked item's id, not the resolved edition's id. A
                // null manager anywhere in the chain counts as no access.
                if (sdkManager?.readerManager?.getSecurityManager()?.hasAccess(
                        "Reader",
                        item?.id,
                        publicationModel?.pubGuid
                    ) == true
                ) {
                    loadPublishedEdition(clickedEdition, item)
                } else {
                    // On denial the security manager is told INVALID_ACCESS. Its success callback
                    // still opens the same edition, and its failure is ignored.
                    ReaderManagerInstance.getInstance()
                        .getSecurityManager().notifyAccessCheckFailure(
                            ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                            object : ISecurityCheckListener {
                                override fun success() {
                                    loadPublishedEdition(clickedEdition, item)
                                }

                                override fun failed(exception: ContentException) {}
                            })
                }
            }
            else {
                showDownloadError()
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * First discards the edition the download manager is busy with when it differs from the
     * clicked one. It then builds the content options and a ReaderEdition, chooses the popups
     * class and starts the reader in this fragment's activity.
     */
    private fun loadPublishedEdition(clickedEdition: PublishedEdition, item: IBrowsable?) {
        try {
            val manager = SdkManagerInstance.sdkManager?.publishedEditionsManager
            manager?.run {
                try {
                    val mgr = downloadManager
                    if (mgr.hasActiveListeners()) {
                        val edition = mgr.currentEdition
                        // The keys are compared ignoring case, so "abc" and "ABC" count as the
                        // same edition and it is kept. A null current edition makes the check
                        // null, so nothing is deleted.
                        if (edition?.editionKey?.equals(clickedEdition.editionKey, true) == false) {
                            mgr.deleteEdition(edition, true, false)
                        }
                    }
                }
                catch (e: Throwable) {
                    // Errors while discarding are reported here, so the reader is still opened
                    // afterwards.
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, logTag, e))
                }
            }

            val options = ContentOptions().apply {
                layoutId = R.id.reader_fragment_target
                pageType = "template"
                // Only pullout items carry their sectionid as pageId; editions leave pageId unset.
                if (item is TemplatePullout) {
                    pageId = (item as TemplatePullout?)?.sectionid
                }
                fragmentClass = LivePublishedTemplateReader::class.java
                activityClass = ContainerPublishedEditionReaderActivity::class.java
            }
            val edition = ReaderEdition().apply {
                id = clickedEdition.id
                publicationId = clickedEdition.publicationGuid
                publicationName = publicationModel?.pubName
                url = clickedEdition.additionalUrl
            }
            // == true means a null sdkManager selects TemplateReader.
            if (SdkManagerInstance.sdkManager?.usePreviewMode == true) {
                ReaderManagerInstance.getInstance().classManager?.setPopupsClass(LivePublishedTemplateReader::class.java)
            } else {
                ReaderManagerInstance.getInstance().classManager?.setPopupsClass(TemplateReader::class.java)
            }
            ReaderManagerInstance.getInstance().loadReader(activity, edition, options, PublishedEditionLoadListener())
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun getLayout(): Int {
        // The grid mode uses the simplified publication layout.
        return if(!useGrid) R.layout.ps_fragment_feededitionpublication else R.layout.ps_fragment_simplifiedpublication
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Rebuilds the adapter so layouts and date formats are reloaded for the new
            // configuration.
            refreshAdapter()
        }
        catch (e: Throwable) {
            ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName).apply {
                setInternalException(e)
                NewsstandManager.reportException(this)
            }
        }
    }

    override fun onDestroy() {
        try {
            (adapter as? FeedEditionArchiveAdapter)?.release()
            adapter = null
            archiveRecycler?.mRecyclerView?.adapter = null
        }
        catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Cleared on each pause, so the next onResume walks the adapter's items.
        observerRegistered = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Re-shows the lead edition content each time the fragment resumes.
            leadEditionView?.showContent()
            if(!observerRegistered) {
                adapter?.run {
                    val itemCount = itemCount
                    if(itemCount > 0) {
                        val manager = SdkManagerInstance.sdkManager?.publishedEditionsManager
                        val downloadManager = manager?.downloadManager
                        var item: IBrowsable?
                        for(i in 0 until itemCount) {
                            item = adapter?.items?.get(i) as IBrowsable?
                            when (item) {
                                is PublishedEdition -> {
                                    // Redraws every row whose edition has an active download
                                    // listener or is already stored, so download state changed
                                    // while paused appears. Rows that are not PublishedEdition are
                                    // skipped.
                                    if(downloadManager?.editionListeners?.containsKey(item.editionKey) == true || manager?.findTemplateEdition(item.editionKey) != null) {
                                        notifyItemChanged(i)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            observerRegistered = false
        }
        catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * In list mode the zero layouts reuse the regular item and loading layouts; only grid mode has
     * separate archivezero layouts. The adapter gets two ArchiveCallback instances (codes 0 and 1)
     * and an EditionPulloutQuery (code 1) as refreshCallback.
     */
    override fun createAdapter(): BasicContentAdapter<*> {
        val itemLayout = if(useGrid) R.layout.ps_item_grid_archive_noshadow else R.layout.ps_item_archive_noshadow
        val zeroLayout = if(useGrid) R.layout.ps_item_grid_archivezero_noshadow else R.layout.ps_item_archive_noshadow

        val loadingLayout = if(useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow
        val zeroLoadingLayout = if(useGrid) R.layout.ps_item_grid_archivezero_loading_noshadow else if(useGrid) R.layout.ps_item_grid_archive_loading_noshadow else R.layout.ps_item_archive_loading_noshadow
        return FeedEditionArchiveAdapter(itemLayout, loadingLayout, zeroLayout, zeroLoadingLayout, ArchiveCallback(this, 0), ArchiveCallback(this, 1), publicationModel).apply {
            refreshCallback = EditionPulloutQuery(this@FeedEditionPublication, 1)
        }
    }
}
