package com.velsarix.android.providers

import com.velsarix.android.PreferenceStore
import com.velsarix.android.models.PNApplicationConfig
import kotlinx.serialization.json.Json

/** Where the SDK finds the application config last loaded. */
internal class ConfigProvider(store: PreferenceStore, json: Json) {
    val configStore = ConfigStore(store, json)
}

/** The last loaded application config, kept in memory and (as JSON) in the SDK's preferences. */
internal class ConfigStore(private val store: PreferenceStore, private val json: Json) {
    @Volatile
    private var config: PNApplicationConfig? = null

    fun getConfig(): PNApplicationConfig? {
        config?.let { return it }
        val stored = PreferenceStore.readString(store, "_pnAppConfig") ?: return null
        return runCatching { json.decodeFromString(PNApplicationConfig.serializer(), stored) }.getOrNull()
            ?.also { config = it }
    }

    fun setConfig(config: PNApplicationConfig) {
        this.config = config
        store.applyValue(json.encodeToString(PNApplicationConfig.serializer(), config), "_pnAppConfig")
    }
}
