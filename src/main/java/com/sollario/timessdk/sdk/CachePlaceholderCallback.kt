package com.sollario.timessdk.sdk

import android.widget.ImageView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.images.ImageRetrievalInterface
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Follows the caching of the config's placeholder image: when it cannot be cached, the image
 * manager stops offering it as the placeholder.
 */
class CachePlaceholderCallback(
    private val sdkManager: SdkManager,
    private val placeholderUrl: String?
) : ImageRetrievalInterface {
    override fun onImageFailed(view: ImageView?, e: ContentException?) {
        ReaderManager.reportError(e)
        if (sdkManager.getPlaceholderImage() == placeholderUrl) {
            sdkManager.readerManager?.imageManager?.setPlaceholderUrl(null)
        }
    }
}
