package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/** The app config that every app of the family shares. */
open class AppConfig : BaseConfig()
