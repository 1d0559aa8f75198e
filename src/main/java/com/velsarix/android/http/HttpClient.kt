package com.velsarix.android.http

import android.net.Uri
import com.sollario.reader_sdk.DeferredTaskRunnable
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Runs the SDK's HTTP requests on a worker thread. A request that fails (no answer, or an HTTP
 * error status) is handed to a DeferredTaskRunnable, which re-attempts it with a growing delay
 * and gives up after the eighth retry.
 */
class HttpClient {

    /**
     * Sends the request (its params as the query, its body, if any, as JSON). success gets the
     * status code, the response headers and the body text; failure gets
     * the last exception once the retries are spent.
     */
    fun execute(request: HttpRequest, success: Function3<*, *, *, *>, failure: Function1<Exception?, *>) {
        @Suppress("UNCHECKED_CAST")
        val onSuccess = success as Function3<Int, Map<String, List<String>>, String, *>
        WORKERS.execute {
            val response = try {
                send(request)
            } catch (e: IOException) {
                DeferredTaskRunnable(request, this, success, failure, e).run()
                return@execute
            } catch (e: RuntimeException) {
                DeferredTaskRunnable(request, this, success, failure, e).run()
                return@execute
            }
            onSuccess.invoke(response.first, response.second, response.third)
        }
    }

    private fun send(request: HttpRequest): Triple<Int, Map<String, List<String>>, String> {
        val uri = Uri.parse(request.url).buildUpon()
        for (entry in request.params.entries) {
            val (key, value) = entry as Map.Entry<*, *>
            uri.appendQueryParameter(key.toString(), value.toString())
        }
        val connection = URL(uri.build().toString()).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.type.name
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (request.body != null) RequestBodyWriter.writeBody(connection, request.body)
            val code = connection.responseCode
            if (code >= 400) throw IOException("HTTP $code. ${request.description}")
            val text = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
            val headers = connection.headerFields.filterKeys { it != null }
            return Triple(code, headers, text)
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 15000
        val WORKERS: ExecutorService = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "sdk-http").apply { isDaemon = true }
        }
    }
}
