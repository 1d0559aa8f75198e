package com.velsarix.android

import com.velsarix.android.http.HttpClient
import com.velsarix.android.http.HttpRequest
import com.velsarix.android.http.HttpRequestBuilder
import com.velsarix.android.http.RequestType
import com.velsarix.android.models.PNApplicationConfig
import com.velsarix.android.providers.ConfigProvider
import com.velsarix.android.util.JsonUtils
import java.io.IOException

/**
 * Loads the application config: from configUrl when one is set (and keeps it), else the config
 * kept from an earlier load. With neither, the load fails.
 */
internal class AppConfigLoader(
    private val provider: ConfigProvider,
    private val configUrl: String?,
    private val client: HttpClient,
) {
    fun load(onLoaded: (PNApplicationConfig) -> Unit, onFailed: (Throwable) -> Unit) {
        if (configUrl == null) {
            val config = provider.configStore.getConfig()
            if (config != null) onLoaded(config) else onFailed(IllegalStateException("No application config is available"))
            return
        }
        val request = HttpRequest(HttpRequestBuilder(configUrl, RequestType.GET))
        client.execute(request, object : kotlin.jvm.functions.Function3<Int, Map<String, List<String>>, String, Unit> {
            override fun invoke(code: Int, headers: Map<String, List<String>>, body: String) {
                val config = try {
                    JsonUtils.json.decodeFromString(PNApplicationConfig.serializer(), body)
                } catch (e: IllegalArgumentException) {
                    return onFailed(e)
                }
                provider.configStore.setConfig(config)
                onLoaded(config)
            }
        }, object : kotlin.jvm.functions.Function1<Exception?, Unit> {
            override fun invoke(e: Exception?) = onFailed(e ?: IOException("The application config could not be loaded"))
        })
    }
}
