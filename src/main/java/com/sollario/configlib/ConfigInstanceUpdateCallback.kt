package com.sollario.configlib

import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Receives the config that the instance loaded for the app with applicationGuid (see
 * ConfigInstance.loadConfig) and tells the listener. The caller's reload callback (given when
 * the user asked for the reload) and the layout url travel with it.
 */
open class ConfigInstanceUpdateCallback(
    val reloadCallback: Any?,
    val configInstance: ConfigInstance,
    val layoutUrl: String?,
    val applicationGuid: String,
    val listener: ConfigListener
) : ConfigListener {

    override fun onConfig(model: ConfigModel?) {
        listener.onConfig(model)
    }

    override fun failed(e: ContentException?) {
        listener.failed(e)
    }
}
