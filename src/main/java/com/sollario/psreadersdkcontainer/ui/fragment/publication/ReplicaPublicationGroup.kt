/*
 * Fetches the latest edition of each publication in the current group and hands them to the group
 * content fragment. attachContentFragment points the content fragment's refresher at
 * downloadListOfEditions and posts a first download. downloadListOfEditions builds a cache-busting
 * URL, POSTs the pub GUIDs from publication.items and, on delivery, saves the timestamp to prefs
 * and passes the JSON to parseLatestEditions. parseLatestEditions builds a PublicationGroup,
 * stores it on newsstandManager and calls showGroup; refreshFragment later re-sends that stored
 * group. showProgress turns the swipe indicator on before the request and off when it ends.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.Context
import com.freerange360.mpp.NYDN.R
import com.google.gson.Gson
import com.sollario.psreadersdkcontainer.model.LatestEditionsModel
import com.sollario.psreadersdkcontainer.model.Publication
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject

internal open class ReplicaPublicationGroup() : SinglePublicationFragment(){

    companion object {
    }

    /**
     * Always returns null; the publications shown here come from publication.items in
     * downloadListOfEditions rather than from a single id.
     */
    final override fun getPublicationId(): String? {
        return null
    }

    final override fun attachContentFragment(){
        super.attachContentFragment()
        try{
            (contentFragment as? GroupPublicationFragment)?.refresher = { this.downloadListOfEditions() }
            // mRootView!! throws if the root view is null, and the catch below only prints that.
            mRootView!!.post {
                downloadListOfEditions()
            }
        }catch(e : Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Re-sends the group that parseLatestEditions stored on newsstandManager and starts no
     * download. Errors are reported through NewsstandManager instead of being thrown.
     */
    final override fun refreshFragment(){
        try {
            contentFragment?.onPublicationLoaded(newsstandManager?.publicationGroup)
        }catch(t : Throwable){
            NewsstandManager.reportException(
                ContentException(ContentException.Reason.EXCEPTION,
                "TodaysPaperFragment",t))
        }
    }

    /**
     * Parses latest edition object
     */
    fun parseLatestEditions(parentContent : JSONObject) {
        try {
            // Any Gson or JSON error lands in the catch below, so neither newsstandManager nor
            // showGroup is updated.
            val latestEdition : LatestEditionsModel = Gson().fromJson(parentContent.toString(), LatestEditionsModel::class.java)
            val pg = PublicationGroup()
            var main = ReaderEdition()
            // The main edition comes from the first publication. If publications is null these
            // fields become null and editionGuid becomes empty, and an empty list makes get(0)
            // throw into the catch.
            main.publicationId = latestEdition?.publications?.get(0)?.publicationId
            main.editionGuid = latestEdition?.publications?.get(0)?.latestEdition?.editionGuid ?: ""
            main.publicationName = latestEdition?.publications?.get(0)?.publicationName
            main.name = latestEdition?.publications?.get(0)?.latestEdition?.name
            main.date = latestEdition?.publications?.get(0)?.latestEdition?.date
            main.lastModifiedString = latestEdition?.publications?.get(0)?.latestEdition?.lastModified
            val publicationList = HashMap<String, ReaderEdition>()
            publicationList[main.id] = main
            pg.mainEdition = main
            pg.backIssues = ArrayList<ReaderEdition>()
            if (latestEdition?.publications != null) {
                var edition : Publication?
                val count: Int = latestEdition?.publications!!.size.minus(1)
                // count is size minus one, so 3 publications give indices 0..2 and all 3 go into
                // backIssues, including the first one, which is also mainEdition.
                for (i in 0..count) {
                    edition = latestEdition?.publications!![i]

                    main = ReaderEdition()
                    main.publicationId = edition?.publicationId
                    main.editionGuid = edition?.latestEdition?.editionGuid ?: ""
                    main.publicationName = edition?.publicationName
                    main.name = edition?.latestEdition?.name
                    main.date = edition?.latestEdition?.date
                    main.lastModifiedString = edition?.latestEdition?.lastModified
                    // A later publication with the same publicationId replaces the earlier map
                    // entry, but both stay in backIssues.
                    publicationList[main.publicationId] = main

                    pg.backIssues?.add(main)
                }
            }
            // Stored here so refreshFragment can re-send this group later.
            newsstandManager?.publicationGroup = pg
            showGroup(pg, publicationList)
        }catch(t : Throwable){
            t.printStackTrace()
        }
    }

    /**
     * Downloads the list of editions
     */
    fun downloadListOfEditions(){
        try {
            // Turned off again in deliverContent or failed.
            showProgress(true)
            //Get Application
            val sdk = SdkManagerInstance.getSdkManager()
            val app: Context? = sdk?.getReaderManager()?.getApplicationContext()

            //Check connection
            var dateString : String? = null
            if (NetworkUtils.isConnected(app)) {
                // Online, the cache buster is the current epoch time in milliseconds.
                dateString = "" + System.currentTimeMillis()
            } else {
                //No Connection, so pull last checked date from prefs
                val rPrefs = (app)!!.getSharedPreferences("lastCheckedFilePrefs", Context.MODE_PRIVATE)
                if (rPrefs != null) {
                    //fetch last checked date
                    dateString = rPrefs.getString("lastCheckedTimestamp", "")
                    // Both a missing value and an empty stored value fall back to the current
                    // time.
                    if (dateString.isNullOrEmpty()) {
                        //If no checked date, set it to today
                        dateString = "" + System.currentTimeMillis()
                    }
                } else {
                    //Error getting the Prefs, set the date to today
                    dateString = "" + System.currentTimeMillis()
                }
            }

            //Set up the url to download the Latest Edition
            var url = app?.resources?.getString(R.string.ps_urls_latest_editions)
            if (url != null) {
                // The publication id placeholder becomes empty, and every branch above has set
                // dateString, so the cache buster always gets a value.
                url = url.replace("{{{PBID}}}", "")
                    .replace("{{{CACHE_BUSTER}}}", dateString!!)
            }

            //Set post body pub GUIDs
            val pubMetadataArray = JSONArray()
            var i = 0
            // Each item's pubGuid is added in order. A null publication or items list gives an
            // empty array, and null guids are not filtered out.
            while (i < (publication?.items?.size ?: 0)) {
                pubMetadataArray.put(publication?.items?.get(i)?.pubGuid)
                i++
            }

            //Set Server call to be POST method
            val options = ContentOptions()
            options.httpRequestMethod = 1
            options.postBody = pubMetadataArray.toString()

            //download latest edition
            sdk?.getReaderManager()?.contentManager?.getFeed(
                url,
                options,
                object : IContentManager.IContentListener<Feed> {
                    override fun deliverContent(contentObject: Feed?) {
                        val feed = contentObject as Feed?
                        try {
                            showProgress(false)
                            //Update the prefs checked date
                            if (app != null) {
                                // The timestamp is saved only when a response is delivered, so the
                                // offline branch reuses the last cache buster that got one.
                                val prefs = app.getSharedPreferences(
                                    "lastCheckedFilePrefs",
                                    Context.MODE_PRIVATE
                                )
                                if (prefs != null) {
                                    val editor = prefs.edit()
                                    // commit writes synchronously.
                                    editor?.putString("lastCheckedTimestamp", dateString)?.commit()
                                }
                            }
                            if (feed != null) {
                                // Only non-empty content is parsed. An empty feed calls neither
                                // parseLatestEditions nor showGroup.
                                if ((feed.content as String?) != null && (feed.content as String)?.length!! > 0) {
                                    parseLatestEditions(JSONObject(feed?.content.toString()))
                                }
                            }
                        }catch(t : Throwable){
                            t.printStackTrace()
                        }
                    }

                    override fun failed(message: ContentException?) {
                        showProgress(false)
                        // On failure showGroup gets nulls, whereas an empty delivery leaves the
                        // shown group alone.
                        showGroup(null, null)
                    }
                }
            )


        }catch(t : Throwable){
            t.printStackTrace()
        }
    }

    fun showProgress(show: Boolean){
        try {
            // setRefreshing runs from the swipe view's post queue rather than inline. Nothing
            // happens if contentFragment or swipeRefresh is null.
            contentFragment?.swipeRefresh?.post {
                contentFragment?.swipeRefresh?.setRefreshing(show)
            }
        }catch(t : Throwable){
            t.printStackTrace()
        }
    }

    /**
     * Supplies the GroupPublicationFragment that attachContentFragment casts to when it sets the
     * refresher.
     */
    final override fun createContentFragment(): UIBaseFragment<*, PublicationGroup> {
        return GroupPublicationFragment()
    }

}
