package com.sollario.timessdk.sdk.published

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.`object`.db.dao.PublishedEditionLoadTask
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionContentsModelItem
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.NetworkUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the published editions feed through the reader's content manager, keeps the last feed
 * (in memory and in preferences, for offline use), finds editions in it, and opens downloaded
 * editions as template editions.
 *
 * The feed is a JSON array of publications, each {"publicationGuid", "editions": [...]}; an
 * edition has editionGuid, publicationGuid, editionId, name, date, editionDate, image,
 * additionalUrl, lastModified, publishedDate, useNameAsDate and pullouts ({name, sectionid,
 * thumbnail}). A downloaded edition's folder holds contents.json: an array of {title, url}.
 */
class PublishedEditionsManager(
    private val application: Application,
    private val readerManager: IReaderManager?
) : IPublishedEditionsManager {

    /** The tag that failures around this manager's downloads are reported under. */
    val logTag: String get() = TAG

    private val mainHandler = Handler(Looper.getMainLooper())
    private val templateEditions = ConcurrentHashMap<String, TemplateEdition>()

    @Volatile
    private var publishedEditions: PublishedEditionsModel? = null

    val downloadManager = PublishedEditionsDownloadManager(application)

    val editionListeners: EditionListeners
        get() = downloadManager.editionListeners

    fun setDownloadOnWifiOnly(wifiOnly: Boolean) {
        downloadManager.downloadOnWifiOnly = wifiOnly
    }

    override fun getPublishedEditions(accountGuid: String, applicationGuid: String, listener: PublishedEditionsListener?) {
        val url = application.getString(R.string.urls_sdk_listPublishedEditions)
            .replace("{{{accountGuid}}}", accountGuid)
            .replace("{{{applicationGuid}}}", applicationGuid)
        loadPublishedEditions(url, applicationGuid, null, listener)
    }

    /** The feed loaded last, or the one kept from an earlier run. */
    fun getPublishedEditions(): PublishedEditionsModel? = publishedEditions ?: getCachedEditions()

    override fun getCachedEditions(): PublishedEditionsModel? {
        val json = prefs().getString(KEY_FEED, null) ?: return null
        return try {
            parseEditions(json, null)
        } catch (t: Throwable) {
            null
        }
    }

    fun loadPublishedEditions(url: String?, listener: PublishedEditionsListener?) {
        loadPublishedEditions(url, null, null, listener)
    }

    /**
     * Loads the feed at url (only the given publication's editions when publicationGuid is set)
     * and tells the listener on the main thread. Without a url the kept feed is told, or a
     * failure when there is none.
     */
    fun loadPublishedEditions(
        url: String?,
        applicationId: String?,
        publicationGuid: String?,
        listener: PublishedEditionsListener?
    ) {
        val contentManager = readerManager?.contentManager
        if (TextUtils.isEmpty(url) || contentManager == null) {
            val cached = getCachedEditions()
            mainHandler.post {
                if (cached != null) listener?.onPublishedEditionsLoaded(cached)
                else listener?.failed(ContentException(ContentException.Reason.INVALID_URL, TAG))
            }
            return
        }
        val options = ContentOptions()
        // From the cache only on a connection other than Wi-Fi while downloads are Wi-Fi only.
        options.cacheStrategy = if (downloadManager.downloadOnWifiOnly && NetworkUtils.isNetworkAvailable(application)
            && !NetworkUtils.isWifiConnected(application)) "cache_only" else "prefer_network"
        contentManager.getFeed(url, options, object : IContentManager.IContentListener<Feed> {
            override fun deliverContent(content: Feed?) {
                try {
                    val json = content?.content ?: throw ContentException(ContentException.Reason.EXCEPTION, TAG)
                    val model = parseEditions(json, publicationGuid)
                    publishedEditions = model
                    prefs().edit().putString(KEY_FEED, json).apply()
                    mainHandler.post { listener?.onPublishedEditionsLoaded(model) }
                } catch (t: Throwable) {
                    failed(t as? ContentException ?: ContentException(ContentException.Reason.EXCEPTION, TAG, t))
                }
            }

            override fun failed(e: ContentException?) {
                mainHandler.post { listener?.failed(e) }
            }
        })
    }

    /** The edition whose key or id is the given one. */
    fun findEdition(key: String?, editions: PublishedEditionsModel? = getPublishedEditions()): PublishedEdition? {
        if (key == null || editions == null) return null
        return editions.editions.firstOrNull { it != null && (it.editionKey == key || it.editionId == key) }
    }

    /** The template edition opened for the published edition with this key, if any. */
    fun findTemplateEdition(key: String?): TemplateEdition? = key?.let { templateEditions[it] }

    fun putTemplateEdition(key: String, edition: TemplateEdition) {
        templateEditions[key] = edition
    }

    /** The contents list of the downloaded edition with this guid, or null when it has none. */
    fun getContentsForEdition(editionGuid: String?): PublishedEditionContentModel? {
        val edition = getPublishedEditions()?.editions?.firstOrNull { it?.editionGuid == editionGuid } ?: return null
        return readContents(edition)
    }

    /**
     * Opens a downloaded edition: its contents list is read from its folder and the reader's
     * template edition for it goes to the listener.
     */
    fun loadDownloadedPublishedEdition(edition: PublishedEdition, listener: ITemplateEditionListener) {
        val contents = readContents(edition)
        if (contents == null) {
            listener.failed(ContentException(ContentException.Reason.CACHE_ERROR, TAG))
            return
        }
        PublishedEditionLoadTask(LOAD_DOWNLOADED, edition, listener, this).invoke(contents)
    }

    private fun readContents(edition: PublishedEdition): PublishedEditionContentModel? {
        val file = File(editionDir(edition), "contents.json")
        if (!file.isFile) return null
        val items = try {
            JSONArray(file.readText())
        } catch (e: Exception) {
            return null
        }
        val model = PublishedEditionContentModel()
        model.editionGuid = edition.editionGuid
        for (i in 0 until items.length()) {
            val node = items.optJSONObject(i) ?: continue
            model.add(PublishedEditionContentsModelItem().apply {
                title = node.optString("title").ifEmpty { null }
                url = node.optString("url").ifEmpty { null }
            })
        }
        return model
    }

    private fun editionDir(edition: PublishedEdition): File =
        File(File(File(application.filesDir, edition.rootFolder), edition.publicationFolder), edition.editionFolder)

    private fun prefs() = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun parseEditions(json: String, publicationGuid: String?): PublishedEditionsModel {
        val model = PublishedEditionsModel()
        val publications = JSONArray(json)
        for (i in 0 until publications.length()) {
            val node = publications.optJSONObject(i) ?: continue
            val guid = node.optString("publicationGuid")
            if (!publicationGuid.isNullOrEmpty() && publicationGuid != guid) continue
            val editions = ArrayList<PublishedEdition>()
            val editionNodes = node.optJSONArray("editions") ?: JSONArray()
            for (e in 0 until editionNodes.length()) {
                editionNodes.optJSONObject(e)?.let { editions.add(parseEdition(it, guid)) }
            }
            model.add(PublishedEditionsModel.Publication().apply {
                this.publicationGuid = guid
                this.editions = editions
            })
        }
        return model
    }

    private fun parseEdition(node: JSONObject, publicationGuid: String): PublishedEdition {
        val edition = PublishedEdition()
        edition.editionGuid = node.optString("editionGuid")
        edition.publicationGuid = node.optString("publicationGuid", publicationGuid)
        edition.editionId = node.optString("editionId").ifEmpty { null }
        edition.name = node.optString("name").ifEmpty { null }
        edition.date = node.optString("date").ifEmpty { null }
        edition.editionDate = node.optString("editionDate").ifEmpty { null }
        edition.image = node.optString("image").ifEmpty { null }
        edition.additionalUrl = node.optString("additionalUrl").ifEmpty { null }
        edition.lastModified = node.optLong("lastModified")
        edition.setPublishedDate(node.optLong("publishedDate"))
        if (node.has("useNameAsDate")) edition.useNameAsDate = node.optBoolean("useNameAsDate")
        node.optJSONArray("pullouts")?.let { nodes ->
            val pullouts = ArrayList<TemplatePullout>()
            for (p in 0 until nodes.length()) {
                val pulloutNode = nodes.optJSONObject(p) ?: continue
                pullouts.add(TemplatePullout().apply {
                    name = pulloutNode.optString("name")
                    sectionid = pulloutNode.optString("sectionid")
                    thumbnail = pulloutNode.optString("thumbnail").ifEmpty { null }
                    editionGuid = edition.editionGuid
                })
            }
            edition.pullouts = pullouts
        }
        return edition
    }

    companion object {
        private const val TAG = "PublishedEditionsManager"
        private const val PREFS = "publishedEditions"
        private const val KEY_FEED = "feed"

        /** PublishedEditionLoadTask's code for opening a downloaded edition. */
        private const val LOAD_DOWNLOADED = 4
    }
}
