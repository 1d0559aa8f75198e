package com.sollario.configlib.util

import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.component.`object`.content.ContentException

/** Told the loaded config, or why it could not be had. */
interface ConfigListener {
    fun onConfig(model: ConfigModel?)

    fun failed(e: ContentException?)

    /** Told the config once it has been applied; by default as onConfig. */
    fun onConfigLoaded(model: ConfigModel?) = onConfig(model)
}
