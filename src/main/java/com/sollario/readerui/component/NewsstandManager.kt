package com.sollario.readerui.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.dispatch.ActionObserver
import com.android.volley.Cache
import com.freerange360.mpp.NYDN.R
import com.sollario.downloads.components.BaseError
import com.sollario.downloads.interfaces.Listeners
import app.dispatch.PaperCollectorFunction
import com.sollario.reader_sdk.DispatchRunnable
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.parser.PubGroupParser
import com.sollario.utilities.NetworkUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Manager that ultimately governs all newsstand logic and communicates between necessary components
 */
open class NewsstandManager(val application: Application) {

    /**
     * Observer registered with the action manager
     */
    var actionObserver: ActionObserver? = null
    /**
     * Publication group currently loaded
     */
    var publicationGroup: PublicationGroup? = null
    /**
     * Map containing all the publications retrieved from publication group api
     */
    var publicationMap: HashMap<String, PageCollection>? = null
    /**
     * Callback made when group downloads finish
     */
    var groupCallback: PaperCollectorFunction? = null
    /**
     * Called with each received edition after it has been merged
     */
    var collectionCallback: ((pageCollection: PageCollection?) -> Any?)? = null//effectively listener object
    var pendingFlag: Boolean = false
    var requestedDate: Long? = null
    var requestedUrl: String? = null
    /**
     * Id of the publication group to download
     */
    var groupsId: String? = null
    var groupsLabel: String? = null
    /**
     * Id of the single publication to download when no group id is set
     */
    var publicationId: String? = null
    /**
     * Used to store information about what publication the platform is trying to load
     */
    var publicationModel: PublicationModel? = null

    /**
     * Downloads the publication group feed, or a single publication when no group id is set.
     * When called on the main thread the request is moved to a background thread.
     */
    fun downloadPubGroups(date: Long?) {
        val context = this.application
        try {

            // Network and database work must not run on the main thread, so the call is handed to
            // a DispatchRunnable with this manager and the same date. The return stops the rest
            // from also running here.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //re-run on a background thread
                PSThreadManager.getInstance().submit(DispatchRunnable(29, this, date))
                return
            }

            // A group id takes precedence over a publication id. When both are empty nothing is
            // downloaded and groupCallback never fires.
            if (!TextUtils.isEmpty(this.groupsId)) {

                //used to contact publication group api and request information on all the publications in the group
                val downloadListener = object : Listeners.DownloadListener {
                    override fun onAddedToDownloadQueue() {
                    }

                    // A failed feed download is only reported, and groupCallback is not invoked on
                    // this path.
                    override fun onFailure(url: String?, error: BaseError?) {
                        reportException(ContentException(ContentException.Reason.EXCEPTION, TAG))
                    }

                    override fun onSuccess(url: String?, fromCache: Boolean, entry: Cache.Entry?) {
                        try {
                            // This may run on the main thread, in which case
                            // handlePubGroupResponse moves itself to a background thread.
                            handlePubGroupResponse(url, entry)
                        } catch (error: Throwable) {
                            val contentException = ContentException(ContentException.Reason.EXCEPTION, TAG)
                            contentException.setInternalException(error)
                            reportException(contentException)
                        }
                    }
                }
                //options used to set up network call
                val contentOptions = ContentOptions()
                contentOptions.cacheStrategy = "prefer_network"
                //url used to establish connection
                var groupFeedUrl = context.getString(R.string.urls_endPoints_pubGroups)
                // groupsId is non-empty in this branch, so the empty fallback only satisfies the
                // nullable type.
                groupFeedUrl = groupFeedUrl.replace("{{GROUPS_ID}}", this.groupsId ?: "")
                //sets the required timezone in the url
                groupFeedUrl =
                    groupFeedUrl.replace("{{TIME_ZONE_ID}}", context.getString(R.string.config_timeZoneId))

                //request information on specific urls using download listener
                ReaderManagerInstance.getInstance()?.downloadsManager?.download(
                    context, groupFeedUrl,
                    contentOptions, downloadListener
                )
            }
            //otherwise, if a single publication id is set, download that publication
            else if (!TextUtils.isEmpty(this.publicationId)) {
                this.downloadSinglePublication(date)
            }
        } catch (error: Throwable) {
            //track the exception that occurred
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }
    }

    /**
     * Called to download a particular publication then handle it
     */
    fun downloadSinglePublication(date: Long?) {
        try {

            val contentOptions = ContentOptions()
            contentOptions.cacheStrategy = "prefer_network"
            contentOptions.uniqueId = this.publicationId
            // Without a date, no date is sent with the request.
            if (date != null) {
                //format date to specific style request
                val simpleDateFormat = SimpleDateFormat("MM-yyyy", Locale.ENGLISH)
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                contentOptions.date = simpleDateFormat.format(Date(date))
            }

            val publicationModel = this.publicationModel
            // The count is only set when a model exists; otherwise the ContentOptions default
            // applies.
            if (publicationModel != null) {
                //can set number of results to show from request
                contentOptions.count = publicationModel.maximumEditionCount
            }

            ReaderManagerInstance.getInstance()?.getContentManager()
                ?.getPublication(contentOptions, object : IContentManager.IContentListener<IContent> {
                    override fun deliverContent(content: IContent?) {
                        val publication = content as ReaderPublication?
                        try {
                            //handles publication
                            handlePublication(publication)
                        } catch (error: Throwable) {
                            val contentException =
                                ContentException(ContentException.Reason.EXCEPTION, TAG)
                            contentException.setInternalException(error)
                            reportException(contentException)
                        }
                    }

                    // Failure is reported, and the current group and map are passed to groupCallback.
                    override fun failed(e: ContentException?) {
                        try {
                            reportException(e)
                            this@NewsstandManager.groupCallback?.invoke(
                                this@NewsstandManager.publicationGroup,
                                this@NewsstandManager.publicationMap
                            )
                        } catch (error: Throwable) {
                            val contentException =
                                ContentException(ContentException.Reason.EXCEPTION, TAG)
                            contentException.setInternalException(error)
                            reportException(contentException)
                        }
                    }
                })
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.setInternalException(error)
            reportException(contentException)
        }
    }

    /**
     * Handles publication download success response
     */
    fun handlePublication(publication: ReaderPublication?) {
        // A null publication returns silently and leaves the current group and map untouched.
        if (publication == null) {
            return
        }
        try {
            // This also returns before the group is replaced, so an empty edition list keeps the
            // previous group and map.
            if (publication.getEditions().isNullOrEmpty()) {
                return
            }
            // The first edition of the publication becomes the latest edition of a new group.
            this.publicationGroup = PublicationGroup()
            if (!publication.getEditions().isNullOrEmpty()) {
                if (this.publicationGroup != null)
                    this.publicationGroup?.mainEdition = publication.getEditions()?.get(0)
            }

            if (this.publicationGroup != null)
                // Only an ArrayList is passed through; any other List type leaves all editions
                // null.
                this.publicationGroup?.backIssues = if (publication.getEditions() is ArrayList) publication.getEditions() as ArrayList<ReaderEdition> else null

            // A fresh map means keys from an earlier group do not survive. Merging the
            // publication's own editions ends in publishGroups, which fills this map and fires
            // groupCallback.
            this.publicationMap = HashMap()
            this.mergeEditionList(publication.getEditions())
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG)
            contentException.setInternalException(error)
            reportException(contentException)
        }
    }


    /**
     * Parses the publication group response and loads the group's editions stored in the database.
     * When called on the main thread the work is moved to a background thread.
     */
    fun handlePubGroupResponse(url: String?, cacheEntry: Cache.Entry?) {
        try {
            // Same hand-off as in downloadPubGroups: the background task gets this manager, the
            // url and the entry, and the return prevents running twice.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //re-run on a background thread
                PSThreadManager.getInstance().submit(app.dispatch.DispatchRunnable(26, this, url, cacheEntry))
                return
            }

            var jsonContent: String? = null
            // The body is read as UTF-8. A null entry, null data or an empty body ends here
            // without any callback.
            if (cacheEntry != null && cacheEntry.data != null) {
                jsonContent = String(cacheEntry.data, Charsets.UTF_8)
            }

            if (!jsonContent.isNullOrEmpty()) {
                //parse the group feed
                val parser = PubGroupParser()
                ReaderManagerInstance.getInstance()?.parserManager?.parse(parser, jsonContent, null)

                // A null parse result keeps the previous group and map.
                if (parser.mResult != null) {
                    // The map is reset before the group is replaced. Until publishGroups fills it,
                    // callbacks see an empty map.
                    this.publicationMap = HashMap()
                    this.publicationGroup = parser.mResult as PublicationGroup?
                    //create collection of editionGuids
                    val publicationGuidList = this.publicationGroup?.liftouts?.map {
                        it.getEditionGuid()
                    }?.toMutableList()
                    //pull editions saved in database
                    ReaderManagerInstance.getInstance()?.getContentManager()?.getEditionListFromDb(publicationGuidList,
                        object :
                            IContentManager.IContentListListener<List<PageCollection>> {
                            override fun deliverContent(editionList: List<PageCollection>?) {
                                try {
                                    updatePublicationGroups(editionList)
                                } catch (error: Throwable) {
                                    val contentException =
                                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                                    contentException.setInternalException(error)
                                    reportException(contentException)
                                }
                            }

                            // If the stored editions cannot be read, the parsed group is published
                            // unmerged, along with the empty map created above.
                            override fun failed(error: ContentException?) {
                                try {
                                    //Display all publications
                                    error?.printStackTrace()
                                    if (groupCallback != null) {
                                        this@NewsstandManager.groupCallback?.invoke(
                                            this@NewsstandManager.publicationGroup,
                                            this@NewsstandManager.publicationMap
                                        )
                                    }
                                } catch (contentError: Throwable) {
                                    val contentException =
                                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                                    contentException.setInternalException(contentError)
                                    reportException(contentException)
                                }
                            }
                        })
                }
            }
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)

        }
    }

    /**
     * This method is responsible for adding existing editions on the device to the list
     * so their information can be exposed on the UI
     */
    fun updatePublicationGroups(publicationGroups: List<PageCollection>?) {
        try {

            //List to hold newly formatted publications
            var newPublicationList = ArrayList<ReaderEdition>()
            //if the publication group exists and is not empty
            if (!publicationGroups.isNullOrEmpty() && this.publicationGroup != null) {
                //Iterates through the group's editions
                this.publicationGroup?.liftouts?.forEach {
                    // Stored editions are matched to group editions by guid, ignoring case. Every
                    // match is added, so a guid found twice in the stored list is added twice.
                    var foundEdition = false
                    //Iterates through the editions taken from database
                    publicationGroups.forEachIndexed { index: Int, reader: PageCollection? ->
                        if (reader is ReaderEdition && it.getEditionGuid().equals(
                                reader.getEditionGuid(),
                                true
                            )
                        ) {
                            // The stored edition takes the group edition's place, keeps the
                            // group's date and name when those are non-empty, and is written back
                            // through updateEdition.
                            foundEdition = true
                            //Copy the group's date and publication name onto the stored edition
                            copyEditionFields(reader, it)
                            //Add to newPublicationList for display
                            newPublicationList.add(reader)
                            //Update the stored edition
                            ReaderManagerInstance.getInstance()?.getContentManager()
                                ?.updateEdition(reader, null)

                        }
                    }

                    //If publication has not been added to new list at this point
                    if (!foundEdition) {
                        //Add to newPublicationList for display
                        newPublicationList.add(it)
                    }
                }

                //Trims down size of list to provide memory improvements
                newPublicationList.trimToSize()

            }

            //if new list is valid update the group's edition list
            if (newPublicationList.count() > 0) {
                // When there are no stored editions the loop is skipped, the new list stays empty,
                // and the group's own editions are kept.
                this.publicationGroup?.liftouts = newPublicationList
            }

            //Guids of the editions to look up in the database
            var hasDownloadedEntry: ArrayList<String>? = null

            //grab guid of every edition in the list of all editions
            if (this.publicationGroup?.backIssues != null) {
                // The guids of all editions are collected so that the latest guid can be appended
                // below.
                hasDownloadedEntry =
                    this.publicationGroup?.backIssues?.map { it.getEditionGuid() } as ArrayList<String>?
            }

            //insert latest publication guid for comparison
            if (this.publicationGroup?.mainEdition?.getEditionGuid() != null && hasDownloadedEntry != null) {
                // The latest guid is appended only when the all-editions list exists, and it may
                // repeat a guid already in the list.
                hasDownloadedEntry.add(this.publicationGroup?.mainEdition?.getEditionGuid()!!)
            }

            //If there are any guids, grab their data from the DB,
            //otherwise just use current model data
            if (!hasDownloadedEntry.isNullOrEmpty()) {

                // A successful lookup goes through mergeEditionList, which publishes at the end. A
                // failed lookup publishes the unmerged group, so groupCallback fires on both
                // paths.
                ReaderManagerInstance.getInstance()?.getContentManager()
                    ?.getEditionListFromDb(
                        hasDownloadedEntry,
                        object :
                            IContentManager.IContentListListener<List<PageCollection>> {
                            override fun deliverContent(editionList: List<PageCollection>?) {
                                try {
                                    mergeEditionList(editionList)
                                } catch (error: Throwable) {
                                    val contentException =
                                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                                    contentException.setInternalException(error)
                                    reportException(contentException)
                                }
                            }

                            override fun failed(error: ContentException?) {
                                try {
                                    //nothing found, publish the groups as they are
                                    error?.printStackTrace()
                                    publishGroups()
                                } catch (error: Throwable) {
                                    val contentException =
                                        ContentException(ContentException.Reason.EXCEPTION, TAG)
                                    contentException.setInternalException(error)
                                    reportException(contentException)
                                }
                            }
                        })
            } else {
                //nothing to look up, publish the groups as they are
                publishGroups()
            }

        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }
    }

    /**
     * Fills the publication map, keyed by lower case publication id,
     * and passes the group and the map to the group callback
     */
    fun publishGroups() {
        // Keys are lower-cased publication ids. associateBy keeps the last group edition for each
        // key, so the last one wins when several share a publication id.
        val publicationMap = this.publicationGroup?.liftouts?.associateBy { it.getPublicationId().lowercase() }

        try {
            // The latest edition is put first, so a group edition with the same publication id
            // replaces it in the map.
            this.publicationGroup?.mainEdition?.let {
                val pubId = it.getPublicationId().lowercase()
                // Both puts are skipped while the map field is null, and the callback then
                // receives null.
                this.publicationMap?.put(pubId, it)
            }
            if (publicationMap != null) {
                this.publicationMap?.putAll(publicationMap)
            }
            this.groupCallback?.invoke(
                this@NewsstandManager.publicationGroup,
                this@NewsstandManager.publicationMap
            )
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }

    }

    /**
     * Handles updating of single edition. Looks at main list and replaces old object, with new object
     */
    fun mergeReceivedEdition(collection: PageCollection?) {
        var cCollection = collection
        try {
            // Anything that is not a ReaderEdition skips merging and goes to collectionCallback
            // unchanged.
            if (cCollection is ReaderEdition) {

                // Publication ids are compared ignoring case. Editions of the latest edition's
                // publication are looked up in all editions; other publications are looked up in
                // the group editions.
                if (this.publicationGroup?.mainEdition?.getPublicationId()?.equals(
                        cCollection.getPublicationId(),
                        true
                    ) == true
                ) {
                    //Latest edition merge

                    if (cCollection.getEditionGuid()
                            .equals(
                                this.publicationGroup?.mainEdition?.getEditionGuid(),
                                true
                            )
                    ) {
                        //copy over Meta information and update edition list
                        if (this.publicationGroup?.mainEdition != null) {
                            // The group's publication name and date are saved before mergeWith and
                            // restored after it, so the received edition cannot overwrite the
                            // displayed values.
                            val latestEdition = this.publicationGroup?.mainEdition
                            val name = this.publicationGroup?.mainEdition?.getPublicationName()
                            val date =this.publicationGroup?.mainEdition?.getDate()
                            latestEdition?.mergeWith(cCollection)
                            latestEdition?.setPublicationName(name)
                            latestEdition?.setDate(date)
                            this.publicationGroup?.mainEdition = latestEdition
                            // The callback receives the stored, merged object rather than the
                            // received one.
                            cCollection = latestEdition
                        }

                    } else {

                        // Only the first case-insensitive guid match is merged.
                        var index = -1
                        val editionGuid = cCollection.getEditionGuid()

                        //Look in main list for the first matching edition
                        this.publicationGroup?.backIssues
                            ?.forEachIndexed { position, edition ->
                                if (index == -1 && edition.getEditionGuid()
                                        .equals(
                                            editionGuid,
                                            true
                                        )
                                ) {
                                    index = position
                                }
                            }

                        // With no match, the received edition is passed to the callback unmerged.
                        if (index != -1) {

                            val edition = this.publicationGroup?.backIssues?.get(index)
                            if (edition != null) {
                                //copy over Meta information and update edition list
                                val name = edition.getPublicationName()
                                val date = edition.getDate()
                                edition.mergeWith(cCollection)
                                edition.setPublicationName(name)
                                edition.setDate(date)
                                this.publicationGroup?.backIssues?.set(index, edition)
                                cCollection = edition
                            }

                        }
                    }
                } else {

                    // Only the first guid match in the group editions is used, with the same name
                    // and date restore as above.
                    var allEditionsIndex = -1
                    val editionGuid = cCollection.getEditionGuid()

                    //Look in the group's list for the first matching edition
                    this.publicationGroup?.liftouts
                        ?.forEachIndexed { position, edition ->
                            if (allEditionsIndex == -1 && edition.getEditionGuid()
                                    .equals(
                                        editionGuid,
                                        true
                                    )
                            ) {
                                allEditionsIndex = position
                            }
                        }

                    if (allEditionsIndex != -1) {

                        val edition = this.publicationGroup?.liftouts?.get(allEditionsIndex)
                        if (edition != null) {
                            //copy over Meta information and update edition list
                            val name = edition.getPublicationName()
                            val date = edition.getDate()
                            edition.mergeWith(cCollection)
                            edition.setPublicationName(name)
                            edition.setDate(date)
                            this.publicationGroup?.liftouts?.set(allEditionsIndex, edition)
                            cCollection = edition
                        }

                    }
                }
            }

            // The callback receives the merged stored edition when there was a match, otherwise
            // the collection as received.
            if (this.collectionCallback != null) {
                this.collectionCallback?.invoke(
                    cCollection
                )
            }

        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }

    }

    /**
     * Replaces the latest edition and the list of all editions with the matching editions
     * from the given list, keeping the group's date and publication name, then publishes the groups
     */
    fun mergeEditionList(editionList: List<PageCollection>?) {
        try {
            // A null list skips merging, but the groups are still published.
            if (editionList != null) {
                val latestEdition = this.publicationGroup?.mainEdition
                if (latestEdition != null) {
                    // The received object replaces the latest edition. It is not merged; it only
                    // gains the group's date and name.
                    for (collection in editionList) {
                        if (collection is ReaderEdition && collection.getEditionGuid()
                                .equals(
                                    latestEdition.getEditionGuid(),
                                    true
                                )
                        ) {
                            //copy over Meta information and update edition list
                            copyEditionFields(collection, latestEdition)
                            this.publicationGroup?.mainEdition = collection
                            break
                        }
                    }

                }

                var editions = ArrayList<ReaderEdition>()
                if (this.publicationGroup?.backIssues != null) {

                    for (collection in this.publicationGroup?.backIssues!!) {
                        var foundCollection = false
                        // There is no break here, so every match for a guid is added, and
                        // duplicates in editionList produce duplicate entries.
                        for (edition in editionList) {
                            if (edition is ReaderEdition && collection.getEditionGuid()
                                    .equals(
                                        edition.getEditionGuid(),
                                        true
                                    )
                            ) {
                                //copy over Meta information and update edition list
                                copyEditionFields(edition, collection)
                                editions.add(edition)
                                foundCollection = true
                            }
                        }
                        //keep editions that have no match in the given list
                        if (!foundCollection) {
                            // Unmatched editions stay in place, so the order of all editions is
                            // preserved.
                            editions.add(collection)
                        }

                    }
                    editions.trimToSize()
                }

                // When all editions is null the list stays empty and the group is left unchanged.
                if (editions.size > 0) {
                    this.publicationGroup?.backIssues = editions
                }
            }

            //check ensures that the delivery is notified and the update UI is shown
            this.publishGroups()
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }


    }

    /**
     * Copies the date and publication name of readerEdition onto edition, when they are set
     */
    fun copyEditionFields(edition: ReaderEdition, readerEdition: ReaderEdition) {
        // Values flow from readerEdition into edition. TextUtils.isEmpty is true for both null and
        // empty strings, so neither overwrites an existing value.
        try {
            if (!TextUtils.isEmpty(readerEdition.getDate())) {
                edition.setDate(readerEdition.getDate())
            }
            if (!TextUtils.isEmpty(readerEdition.getPublicationName())) {
                edition.setPublicationName(readerEdition.getPublicationName())
            }
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }
    }

    /**
     * Checks the current users settings and network to determine if downloads can occur
     */
    fun canDownloadNow(): Boolean {
        try {
            // With no network this returns false without touching the setting.
            if (NetworkUtils.isNetworkAvailable(this.application)) {
                // The wifi-only flag is set on every check from the stored
                // "allowDownloadsOnCellular" value, read in private mode and false when unset.
                ReaderManagerInstance.getInstance()?.setDownloadOnWifiOnly(!this.application.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).getBoolean("allowDownloadsOnCellular", false))
                // Wifi always allows downloads, whatever the flag.
                if (NetworkUtils.isOnWifi(this.application)) {
                    return true
                }

                // on other networks, download only when not restricted to wifi
                return !ReaderManagerInstance.getInstance()!!.isDownloadOnWifiOnly

            }
            return false

        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }
        // This is reached only after an exception, including a null reader instance, and the
        // result is then true.
        return true
    }


    /**
     * Registers and enables the action observer for newsstand to use
     */
    fun registerActionObserver() {
        try {
            // Each call builds and registers a new observer, and the field keeps only the latest
            // one.
            this.actionObserver = ActionObserver(this, 10)
            ReaderManagerInstance.getInstance()?.getActionManager()
                ?.addObserver(this.actionObserver)
            ReaderManagerInstance.getInstance()?.getActionManager()
                ?.enableObserver(this.actionObserver)
        } catch (error: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, TAG, error)
            reportException(contentException)
        }
    }

    /**
     * Used to open the reader, and render the content of the edition
     */
    open fun loadEdition(
        activity: Activity,
        edition: ReaderEdition?, completion: (() -> Unit)? = null,
        pageLoadedFrom: BaseReaderPage? = null
    ) {
        try {
            // A null edition returns without calling completion.
            if (edition == null) {
                return
            }

            val contentOptions = ContentOptions().apply {
                // The reader is placed into the reader_fragment_target view. A page to reopen is
                // passed by both id and number.
                layoutId = (R.id.reader_fragment_target)
                if (pageLoadedFrom != null) {
                    pageId = pageLoadedFrom.getPageId()
                    pageNum = pageLoadedFrom.getPageNum()
                }
            }

            // Completion runs on both load and failure, so the caller is released either way.
            val readerLoadListener = object : ReaderLoadListener {
                override fun loaded() {
                    try {
                        completion?.invoke()

                    } catch (error: Throwable) {
                        val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        contentException.setInternalException(error)
                        reportException(contentException)
                    }

                }

                override fun failed(ex: ContentException) {

                    try {
                        completion?.invoke()

                    } catch (error: Throwable) {
                        val contentException =
                            ContentException(ContentException.Reason.EXCEPTION, TAG)
                        contentException.setInternalException(error)
                        reportException(contentException)
                    }

                }
            }

            //pass on the edition's last modified time
            contentOptions.lastModified = edition.getLastModified()

            // This must be set before the popup check, because the popup branch reads the class
            // back from the class manager.
            ReaderManagerInstance.getInstance().classManager?.setPopupsClass(
                PSPopupReader::class.java
            )
            // A popup page loads by that page's edition guid rather than by the given edition, in
            // the popup container activity, and is marked as not loaded from the reader.
            if (pageLoadedFrom?.getPageType() == "popup") {
                val editionGuid = pageLoadedFrom?.getEditionGuid()
                contentOptions.apply {
                    pageType = (pageLoadedFrom?.getPageType())
                    activityClass = (PSPopupContainerActivity::class.java)
                    fragmentClass =(ReaderManagerInstance.getInstance().classManager.popupsClass)
                    wasLoadedFromReader = (false)
                }
                ReaderManagerInstance.getInstance().loadReader(
                    activity, editionGuid,
                    contentOptions, readerLoadListener
                )
            } else {
                //Load reader
                ReaderManagerInstance.getInstance()?.loadReader(
                    activity, edition,
                    contentOptions, readerLoadListener
                )
            }


        } catch (error: Throwable) {
            reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, error))
        }

    }

    companion object {
        /**
         * Callable method which can be used to open reader settings
         */
        @JvmStatic
        fun openSettings(activity: FragmentActivity?) {
            try {
                //activity to contain fragment
                val settings = Intent(activity, PSContainerActivity::class.java)
                //title of activity
                settings.putExtra("activityTitle", activity?.getString(R.string.ps_settings_title))
                //fragment to attach to activity
                settings.putExtra(
                    "fragmentToContain",
                    "settings"
                )
                activity?.startActivity(settings)
            } catch (error: Throwable) {
                reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, error))
            }

        }

        //Configurable by the user
        var defaultEnabled: Boolean = true
        var defaultAllowed: Boolean = true
        var debugMode = false
        /**
         * Used to report a failure in the Newsstand manager
         */
        fun reportException(error: ContentException?) {
            //print the error
            error?.printStackTrace()
            //report the error
            if (ReaderManagerInstance.getInstance() != null && error != null) {
                ReaderManager.reportError(error)
            }

        }

        /**
         * The same tag is used by the listener classes when they report through reportException.
         */
        const val TAG = "PS_NewsstandManager"
        /**
         * The cellular preference is read from this file, so renaming it makes a stored choice
         * look unset and it falls back to false.
         */
        private const val SETTINGS_FILE = "newsstandSettingsFile"
    }

}
