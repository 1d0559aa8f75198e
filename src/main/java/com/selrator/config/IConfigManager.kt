/*
 * The configs the app reads by name; a nullable property means that config may be absent.
 */
package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

interface IConfigManager {
    val appConfig: BaseConfig
    val siteServiceConfig: BaseConfig?
    val sectionsMenuConfig: BaseConfig?
    val sectionsBarConfig: BaseConfig?
    val settingsConfig: SettingsConfig
    val offlineSettingsConfig: SettingsConfig
    val yourNewsTopicsConfig: YourNewsTopicsConfig?
}
