package com.selrator.content

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Where the content comes from: the content server at [contentUrl].
 */
class ContentManagerEnvironment(val contentUrl: String) {

    /** The server answered with [code] instead of 200. */
    class HttpError(val code: Int, url: String) : IOException("HTTP $code for $url")

    /** GETs [endpoint] with one query parameter and returns the body. */
    fun get(endpoint: String, param: String, value: String): String {
        val url = contentUrl.trimEnd('/') + "/" + endpoint + "?" + param + "=" + URLEncoder.encode(value, "UTF-8")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = 10_000
            connection.readTimeout = 10_000
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw HttpError(connection.responseCode, url)
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
