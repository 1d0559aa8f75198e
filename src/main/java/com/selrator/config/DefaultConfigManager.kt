/*
 * Loads each config from its JSON file in the config asset folder the first time its property is
 * read, and keeps it for this manager's lifetime. All properties go through read, which gives null
 * when the file is not listed. The app, sections bar, settings and offline settings properties
 * assert non-null, so a missing file throws on their first read.
 */
package com.selrator.config

import android.content.Context
import com.evrerel.android.commons.config.BaseConfig

/**
 * Reads the configs that ship in the app's assets (config/NAME.json), each once, on first use. A
 * config whose file is absent is null.
 */
open class DefaultConfigManager(private val context: Context) : IConfigManager {

    override val appConfig: com.config.AppConfig by lazy { read("app", com.config.AppConfig::class.java)!! }
    override val siteServiceConfig: SiteServiceConfig? by lazy { read("site_service", SiteServiceConfig::class.java) }
    override val sectionsMenuConfig: SiteServiceConfig? by lazy { read("sections_menu", SiteServiceConfig::class.java) }
    override val sectionsBarConfig: SiteServiceConfig by lazy { read("sections_bar", SiteServiceConfig::class.java)!! }
    override val settingsConfig: SettingsConfig by lazy { read("settings", SettingsConfig::class.java)!! }
    override val offlineSettingsConfig: SettingsConfig by lazy { read("offline_settings", SettingsConfig::class.java)!! }
    override val yourNewsTopicsConfig: YourNewsTopicsConfig? by lazy { read("your_news_topics", YourNewsTopicsConfig::class.java) }

    private fun <T : BaseConfig> read(name: String, type: Class<T>): T? {
        val path = "config/$name.json"
        // A null listing of the folder also counts as absent, since null != true.
        if (context.assets.list("config")?.contains("$name.json") != true) return null
        val json = context.assets.open(path).bufferedReader().use { it.readText() }
        return type.cast(BaseConfig.configFromJsonString(context, json, type))
    }
}
