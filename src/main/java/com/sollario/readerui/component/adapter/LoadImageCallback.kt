package com.sollario.readerui.component.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.images.ImageRetrievalInterface
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Told how a row's thumbnail load ended: a loaded image is shown, a failed one leaves the
 * placeholder cover (BasicContentAdapter.handleFailure).
 */
class LoadImageCallback(
    @Suppress("UNUSED_PARAMETER") adapter: BasicContentAdapter<*>?,
    private val holder: ContentViewHolder?
) : ImageRetrievalInterface {

    override fun onImageLoaded(view: ImageView?, drawable: Drawable?) {
        view?.visibility = View.VISIBLE
    }

    override fun onImageFailed(view: ImageView?, e: ContentException?) {
        BasicContentAdapter.handleFailure(e, holder)
    }
}
