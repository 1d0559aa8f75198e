package com.lorvalor.android.volley.toolbox

/** Gives the image loader that the screen's views load their pictures with. */
interface ImageLoaderProvider {
    val imageLoader: AnimatedImageLoader
}
