/*
 * Parses the delivered feed text into Edition objects, normalizing each date through the SDK
 * manager; the listener gets either the whole list or one failure. Fetch failures pass through
 * unchanged.
 */
package com.sollario.timessdk.sdk

import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.sdk.manager.Edition
import com.sollario.timessdk.util.ListEditionsListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the editions list feed into editions for the listener. The feed is an array of
 * {"editionGuid", "name", "date"}, or an object holding it under "editions".
 */
class DownloadListEditionsCallback(
    private val listener: ListEditionsListener,
    private val sdkManager: SdkManager
) : IContentManager.IContentListener<Feed> {

    override fun deliverContent(content: Feed?) {
        val editions = ArrayList<Edition>()
        try {
            val text = content?.content?.trim()
            // Null or blank text gives an empty list, not a failure.
            if (!text.isNullOrEmpty()) {
                // A leading "[" means the bare array; an object lacking "editions" also yields an
                // empty list.
                val nodes = if (text.startsWith("[")) JSONArray(text) else JSONObject(text).optJSONArray("editions") ?: JSONArray()
                for (i in 0 until nodes.length()) {
                    // Entries that are not objects are skipped.
                    val node = nodes.optJSONObject(i) ?: continue
                    editions.add(Edition().apply {
                        editionGuid = node.optString("editionGuid")
                        // optString gives "" for a missing key, so ifEmpty makes absent names and
                        // dates null; a missing editionGuid stays empty.
                        name = node.optString("name").ifEmpty { null }
                        date = sdkManager.normalizeEditionDate(node.optString("date").ifEmpty { null })
                    })
                }
            }
        } catch (t: Throwable) {
            // Bad JSON stops here, so no partial list is delivered.
            listener.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            return
        }
        listener.onEditions(editions)
    }

    override fun failed(e: ContentException?) {
        listener.failed(e)
    }
}
