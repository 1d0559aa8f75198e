package com.sollario.timessdk.sdk.published

import android.content.Context
import com.sollario.timessdk.data.model.PublishedEdition
import java.io.File

/**
 * The download state of published editions: the edition being downloaded, the listeners waiting
 * on each edition, and the Wi-Fi-only setting downloads follow.
 */
class PublishedEditionsDownloadManager(private val context: Context) {
    @JvmField
    val editionListeners = EditionListeners()

    @Volatile
    var currentEdition: PublishedEdition? = null

    @Volatile
    var downloadOnWifiOnly = false

    fun isDownloading(): Boolean = currentEdition != null

    fun hasActiveListeners(): Boolean = synchronized(editionListeners) { editionListeners.isNotEmpty() }

    /**
     * Stops the edition's download when it is the current one and, when asked, drops its
     * listeners; its downloaded files are removed unless keepFiles.
     */
    fun deleteEdition(edition: PublishedEdition?, removeListeners: Boolean, keepFiles: Boolean) {
        if (edition == null) return
        if (currentEdition?.editionKey == edition.editionKey) currentEdition = null
        if (removeListeners) {
            synchronized(editionListeners) {
                editionListeners.remove(edition.editionId)
                editionListeners.remove(edition.editionKey)
            }
        }
        if (!keepFiles) {
            File(File(File(context.filesDir, edition.rootFolder), edition.publicationFolder), edition.editionFolder)
                .deleteRecursively()
        }
    }
}
