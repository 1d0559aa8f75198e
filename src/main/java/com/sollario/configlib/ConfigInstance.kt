package com.sollario.configlib

import android.content.Context
import com.google.gson.Gson
import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.net.URL

/**
 * The context the config parsers read resources and screen metrics from, with the config's
 * download preference and the cache key its content urls carry.
 */
open class ConfigInstance(val context: Context) {

    /** Whether editions are downloaded on Wi-Fi only. */
    var downloadOnWifiOnly: Boolean = false

    /** The key that busts cached content urls ("{{{cacheBuster}}}"), once the config gave one. */
    var cacheKey: CacheKey? = null

    /**
     * Downloads the config at configUrl (for the app with applicationGuid) on a worker thread and
     * hands it, parsed, or the failure to callback. False when there is no url to load from.
     */
    open fun loadConfig(configUrl: String?, applicationGuid: String, callback: ConfigInstanceUpdateCallback): Boolean {
        if (configUrl.isNullOrEmpty()) return false
        Thread {
            val model = try {
                Gson().fromJson(URL(configUrl).readText(), ConfigModel::class.java)
            } catch (e: Exception) {
                callback.failed(ContentException(ContentException.Reason.CONNECTION_ERROR, "ConfigInstance", e))
                return@Thread
            }
            callback.onConfig(model)
        }.start()
        return true
    }

    /** A cache-busting key. */
    class CacheKey(val key: String?)
}
