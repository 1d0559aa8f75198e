package com.lorvalor.android.volley.toolbox

import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache
import com.android.volley.Network
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.ImageLoader
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app's image loader: Volley's, over a memory cache of up to [cacheSize] bitmaps, with its own
 * request queue (disk cache in the app's cache folder, plain HttpURLConnection fetches).
 */
class AnimatedImageLoader(context: Context, cacheSize: Int = 32) : ImageLoader(queue(context), object : ImageCache {
    private val cache = LruCache<String, Bitmap>(cacheSize)

    override fun getBitmap(url: String): Bitmap? = cache.get(url)

    override fun putBitmap(url: String, bitmap: Bitmap) {
        cache.put(url, bitmap)
    }
}) {
    companion object {
        /** Fetches each request with a plain HttpURLConnection. */
        @JvmField
        val urlConnectionNetwork = Network { request ->
            val connection = URL(request.url).openConnection() as HttpURLConnection
            try {
                NetworkResponse(connection.responseCode, connection.inputStream.use { it.readBytes() }, false, 0, emptyList())
            } finally {
                connection.disconnect()
            }
        }

        private fun queue(context: Context) =
            RequestQueue(DiskBasedCache(File(context.cacheDir, "images")), urlConnectionNetwork).apply { start() }
    }
}
