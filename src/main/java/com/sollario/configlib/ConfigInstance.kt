package com.sollario.configlib

import android.content.Context

/**
 * The context the config parsers read resources and screen metrics from, with the config's
 * download preference and the cache key its content urls carry.
 */
open class ConfigInstance(val context: Context) {

    /** Whether editions are downloaded on Wi-Fi only. */
    var downloadOnWifiOnly: Boolean = false

    /** The key that busts cached content urls ("{{{cacheBuster}}}"), once the config gave one. */
    var cacheKey: CacheKey? = null

    /** A cache-busting key. */
    class CacheKey(val key: String?)
}
