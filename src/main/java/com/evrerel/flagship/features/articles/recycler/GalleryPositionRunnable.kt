/*
 * When run, reports the helper's current gallery to its position listener.
 */
package com.evrerel.flagship.features.articles.recycler

class GalleryPositionRunnable(val adapter: ArticleContentRecyclerAdapter) : Runnable {
    override fun run() {
        adapter.helper.galleryPositionListener.onGalleryPosition(adapter.helper.currentGallery)
    }
}
