package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/** The rows of the settings screen. */
class SettingsConfig(val settings: List<Setting>) : BaseConfig()
