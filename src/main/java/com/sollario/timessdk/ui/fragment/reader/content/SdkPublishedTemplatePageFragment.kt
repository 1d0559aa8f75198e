/*
 * Adapts the template page for published editions by embedding article images from the reader
 * cache and resolving publication logos from the edition contents. Each article image gets a JSON
 * entry appended to imageJsonArray at once, and an asynchronous cache lookup later adds its size
 * and a base64 data URI. Each lookup callback, whether it succeeds or fails, decrements
 * pendingImageCount, and the callback that brings it to zero calls finishTemplate with the
 * caller's callback and journey. Images with no URL, or whose setup throws, are handed to the
 * parent class instead. On destroy the fragment removes itself as an observer of the shared action
 * manager.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

import com.dorrotro.mobile_sdk.ui.consent_variant.DelegatingListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEditionContentsModelItem

import org.json.JSONObject

/**
 * Open, so subclasses can override these published-edition behaviours in turn.
 */
open class SdkPublishedTemplatePageFragment : SdkTemplatePageFragment() {

    override fun downloadArticleImage(
        imageUrl: String?,
        caption: String?,
        credit: String?,
        isAdvert: Boolean,
        hasVideoIcon: Boolean,
        journey: JSONObject,
        callback: DelegatingListener
    ) {
        try {
            // Holds the metadata known before download; width, height and url are added to this
            // same object only when the cache lookup succeeds.
            val imageData = JSONObject()
            imageData.put("caption", caption)
            imageData.put("credit", credit)
            imageData.put("isAdvert", isAdvert)
            imageData.put("link", "")//Set link to blank
            imageData.put("hasVideoIcon", hasVideoIcon)
            // The entry is appended before the asynchronous lookup, so its position follows call
            // order, not the order in which downloads complete.
            imageJsonArray.put(imageData)

            if (imageUrl != null) {
                // The result arrives through the listener below; finishTemplate is only reached
                // from inside these callbacks.
                readerManager?.cacheManager?.getCachedObjectByUrl(
                    imageUrl,
                    object : ICacheManager.CacheDaoListener {
                        override fun success(cachedAsset: CachedObject?) {
                            try {
                                // Decrementing first means that if reading or encoding the bytes
                                // throws, the zero check below still runs. For example, with the
                                // count at 2, the first callback leaves 1 and the second reaches 0
                                // and finishes the template once.
                                pendingImageCount--
                                if (cachedAsset != null) {
                                    try {
                                        val imageDataBytes =
                                            readerManager?.cacheManager?.getCachedBytesFromDisk(
                                                cachedAsset
                                            )
                                        if (imageDataBytes != null) {
                                            // Only the bounds are decoded, to read the image size
                                            val bitmapOptions = BitmapFactory.Options()
                                            // With this flag, decodeByteArray fills in only
                                            // outWidth and outHeight and allocates no bitmap; if
                                            // the bytes cannot be decoded, both stay at -1 and are
                                            // stored as such.
                                            bitmapOptions.inJustDecodeBounds = true
                                            BitmapFactory.decodeByteArray(
                                                imageDataBytes,
                                                0,
                                                imageDataBytes.size,
                                                bitmapOptions
                                            )
                                            imageData.put("width", bitmapOptions.outWidth)
                                            imageData.put("height", bitmapOptions.outHeight)

                                            // The prefix always says jpg, whatever format the
                                            // cached bytes are in. NO_WRAP keeps the encoded text
                                            // free of line breaks so the data URI stays on one
                                            // line.
                                            val b64Data =
                                                "data:image/jpg;base64," + Base64.encodeToString(
                                                    imageDataBytes,
                                                    Base64.NO_WRAP
                                                )
                                            if (b64Data != null) {
                                                imageData.put("url", b64Data)
                                            }
                                        }
                                    } catch (t: Throwable) {
                                        // A failed read is reported but not rethrown, so the entry
                                        // keeps only its pre-download fields and the counter check
                                        // still follows.
                                        ReaderManager.reportError(
                                            ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                PopupPageFragment.TAG,
                                                t
                                            )
                                        )
                                    }
                                }

                                // Because this check comes after width, height and url are stored,
                                // finishTemplate sees the last image fully filled in.
                                if (pendingImageCount == 0) {
                                    finishTemplate(callback, journey)
                                }
                            } catch (t: Throwable) {
                                t.printStackTrace()
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        javaClass.simpleName,
                                        t
                                    )
                                )
                            }
                        }

                        // A cache miss or error still counts as done, so one failed image cannot
                        // stop the template from finishing; its entry has no url or size.
                        override fun failure(
                            errorMessage: String?,
                            contentException: ContentException?
                        ) {
                            Log.e("Jordan", "Failed: $errorMessage")
                            --pendingImageCount
                            if (pendingImageCount == 0) {
                                finishTemplate(callback, journey)
                            }
                        }
                    }
                )
            } else {
                super.downloadArticleImage(
                    imageUrl,
                    caption,
                    credit,
                    isAdvert,
                    hasVideoIcon,
                    journey,
                    callback
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
            // Reached when building the entry or starting the lookup throws; the parent class then
            // handles this image.
            super.downloadArticleImage(
                imageUrl,
                caption,
                credit,
                isAdvert,
                hasVideoIcon,
                journey,
                callback
            )
        }
    }

    /**
     * Creates a new web view fragment on every call.
     */
    override fun getWebViewFragment(): PopupWebViewFragment = PublishedTemplateWebViewFragment()

    /**
     * Returns the url of the first edition-contents item whose title equals publicationName
     * ignoring case, so "Daily" matches "DAILY". It returns null when nothing matches or the
     * contents are unavailable, and returns publicationName itself only when an exception is
     * thrown.
     */
    override fun resolveLogoUrl(publicationName: String?): String? {
        try {
            // A missing SDK instance or editions manager leaves the item list null, so the method
            // returns null.
            val publishedEditionItems = SdkManagerInstance.instance?.let {
                it.publishedEditionsManager?.getContentsForEdition(mEditionGuid)
            }
            var mediaItem: PublishedEditionContentsModelItem? = null
            publishedEditionItems?.forEach { item ->
                val itemTitle = item.title
                // The first matching item is kept
                if (mediaItem == null && itemTitle != null &&
                    publicationName?.equals(itemTitle,true) == true){
                    mediaItem = item
                    // This return only ends the current lambda call and the loop carries on; the
                    // null check above keeps later matches from replacing the first one.
                    return@forEach
                }
            }

            if (mediaItem != null){
                // The non-null assertion is needed because mediaItem is captured and changed in a
                // lambda, so Kotlin will not smart-cast it.
                return mediaItem!!.url
            }
            return null
        } catch (t: Throwable) {
            t.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
        return publicationName
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // A failure here is reported rather than thrown, so destruction still completes after
            // super.onDestroy.
            ReaderManagerInstance.getInstance().actionManager.removeObserver(this)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }


}
