package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/** The topics a reader can follow, each with the section paths that belong to it. */
class YourNewsTopicsConfig(val topics: List<Topic>) : BaseConfig()
