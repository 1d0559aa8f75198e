package com.velsarix.android.providers

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Loads remote files (message pages, images) into the app's cache directory.
 */
object RemoteFileProvider {

    /**
     * Downloads the file at fileUrl into cache/remote-files (a cached copy is used as it is when
     * useCache) and returns it, or null when it could not be had. Blocks; the listener, if any, is
     * told the file or the failure.
     */
    @JvmStatic
    fun load(context: Context, fileUrl: String, useCache: Boolean, options: RemoteFileOptions?,
             listener: RemoteFileListener?): File? {
        val dir = File(context.cacheDir, "remote-files")
        val file = File(dir, hashedName(fileUrl))
        try {
            if (!useCache || !file.isFile) {
                val connection = URL(fileUrl).openConnection() as HttpURLConnection
                try {
                    val code = connection.responseCode
                    if (code != HttpURLConnection.HTTP_OK) throw IOException("HTTP $code for $fileUrl")
                    dir.mkdirs()
                    val part = File(dir, file.name + ".part")
                    connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                    if (!part.renameTo(file)) throw IOException("cannot write $file")
                } finally {
                    connection.disconnect()
                }
            }
        } catch (e: IOException) {
            listener?.onFailed(e)
            return null
        }
        listener?.onLoaded(file)
        return file
    }

    private fun hashedName(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
