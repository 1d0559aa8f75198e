/*
 * Deletes downloaded editions that have outlived the selected retention interval, together with
 * their leftover reading state. Download times come from the "editionDownloadedTimeStamps" shared
 * preferences. Editions still inside the interval are dropped from mDeletionTargets; the rest are
 * removed from that store and passed to the content manager's deleteEditionsByGuid. When the
 * delete reports back, matching "previouslyOpened" entries, their saved page references and the
 * last viewed edition are cleared. The listener gets result(true) on the no-op, failure and
 * success paths. It gets no result when the content manager is not a PSContentManager or when the
 * delete callback throws.
 */
package com.sollario.timessdk.sdk.manager

import android.content.Context
import android.util.Log

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.automation.PSAutoCleaner
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.util.Consts
import com.sollario.reader_sdk.component.content.IContentManager.IContentListListener

open class SdkEditionManager(iReaderManager: IReaderManager) : PSAutoCleanerAfterDays(iReaderManager) {
    override fun cleanUpDownloadedEditions(guidList: MutableList<Any>?, listener: Listeners.SimpleResult?) {
        try {
            val appContext = ReaderManagerInstance.getInstance().applicationContext
            // An interval of zero or less turns cleanup off and reports success at once.
            if (getSelectedInterval() > 0) {
                val sharedPrefEditions = appContext.getSharedPreferences("editionDownloadedTimeStamps", Context.MODE_PRIVATE)
                // Each key is matched against edition GUIDs and each value is read as a download
                // time in epoch milliseconds. Entries whose value is not a Long are skipped below.
                val mapDownloadedFiles = sharedPrefEditions.all

                if (mapDownloadedFiles.isNotEmpty()) {
                    val millis = System.currentTimeMillis()
                    var deletionList: ArrayList<String> = ArrayList()
                    for ((key, valueLong) in mapDownloadedFiles) {
                        if (valueLong is Long) {
                            val lastDownloadTime: Long = valueLong
                            // The interval counts days of 86400000 ms each. With an interval of 7
                            // the limit is 604800000 ms: an edition downloaded 3 days ago
                            // (259200000 ms) is kept, while one downloaded 8 days ago is deleted.
                            // A forced cleanup deletes every timestamped edition, whatever its
                            // age.
                            if (millis - lastDownloadTime <= getSelectedInterval() * 86400000L && !isForceCleanup()) {
                                mDeletionTargets.removeIf { edition ->
                                    edition.editionGuid.equals(key)
                                }
                            } else {
                                Log.w("Jordan", "Deletion required: $key")
                                deletionList.add(key)
                            }
                        }
                    }
                    deletionList.trimToSize()
                    if (deletionList.size > 0) {
                        // The deletion list is logged on the UI thread only when Consts.isDebug is
                        // set or cleanup is forced.
                        if (Consts.isDebug || isForceCleanup()) {
                            PSThreadManager.getInstance().submitOnUiThread {
                                Log.d(getTag(), "Deleting editions: $deletionList")
                            }
                        }
                        // The timestamps are removed and committed synchronously before the
                        // content delete starts, so a later run no longer sees these GUIDs even if
                        // the delete fails.
                        sharedPrefEditions.edit()?.apply {
                            for (edition in deletionList) {
                                remove(edition)
                            }
                            commit()
                        }
                        writeCleanUpSettings(appContext)
                        val contentManager = ReaderManagerInstance.getInstance().contentManager
                        if (contentManager != null && contentManager is PSContentManager) {
                            // The delete is limited to editions of page type "template".
                            val contentOptions = ContentOptions()
                            contentOptions.pageType = "template"
                            contentOptions.downloaded = true
                            //Only remove guids for downloaded
                            contentManager.deleteEditionsByGuid(
                                deletionList,
                                object : IContentListListener<List<PageCollection>> {
                                    // A failed delete is still answered with success, so the
                                    // caller is released.
                                    override fun failed(exception: ContentException?) {
                                        exception?.printStackTrace()
                                        listener?.result(true)
                                    }

                                    override fun deliverContent(editions: List<PageCollection>?) {
                                        try {
                                            val deletedPrevEditions = mutableListOf<String>()
                                            val prevOpened = appContext.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
                                            val prefs = ReaderPreferences.getInternalPrefs()
                                            val previouslyLookedAtEditons = prevOpened?.all?.keys
                                            //Build previously opened list to remove
                                            for (deletedEditionId in deletionList) {
                                                // A key matches when it contains a deleted GUID
                                                // anywhere. A key containing two deleted GUIDs is
                                                // added twice, which is harmless because removing it
                                                // twice has the same effect as removing it once.
                                                previouslyLookedAtEditons?.forEach {
                                                    if (it.contains(deletedEditionId)) {
                                                        deletedPrevEditions.add(it)
                                                    }
                                                }
                                            }
                                            prevOpened?.edit()?.apply {
                                                for (guid in deletedPrevEditions) {
                                                    // Saved page references sit in the internal
                                                    // preferences under the key with "_savedPageRef"
                                                    // appended, so "abc" becomes "abc_savedPageRef". A
                                                    // stored value above -1 marks a reference as
                                                    // present.
                                                    val prefKey = "${guid}_savedPageRef"
                                                    if (prefs.getInt(prefKey, -1) > -1) {
                                                        prefs.edit()?.remove(prefKey)?.commit() //Cleanup page ref if it exists
                                                    }
                                                    remove(guid)//Only clear saved page, if the edition itself is deleted
                                                }
                                                commit()
                                            }
                                            //Clear the last viewed edition, as it may just have been removed
                                            ReaderManagerInstance.getInstance()?.preferenceManager?.lastViewedEdition = null
                                            listener?.result(true)
                                        }catch (t:Throwable){
                                            // Errors at this stage are reported, but the listener
                                            // gets no result.
                                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,getTag(),t))
                                        }
                                    }
                                },
                                contentOptions
                            )
                        }
                    } else {
                        listener?.result(true)
                    }
                } else {
                    listener?.result(true)
                }
            } else {
                listener?.result(true)
            }
        }catch (t:Throwable){
            // Any failure before the delete is reported under the auto-cleaner tag and is still
            // answered with success, so the caller is not left waiting.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PSAutoCleaner.TAG,t))
            listener?.result(true)
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use SdkEditionManager.getTag() directly. It returns the same
         * tag PSAutoCleaner uses, so log output from both is grouped under one tag.
         */
        @JvmStatic
        fun getTag(): String {
            return PSAutoCleaner.TAG
        }
    }
}
