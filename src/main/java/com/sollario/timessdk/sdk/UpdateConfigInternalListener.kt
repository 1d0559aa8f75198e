package com.sollario.timessdk.sdk

import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Receives a config reloaded by the config instance: the SDK applies it and then tells the
 * caller's listener; a failure goes straight to that listener.
 */
class UpdateConfigInternalListener(
    private val sdkManager: SdkManager,
    private val listener: ConfigListener?
) : ConfigListener {
    override fun onConfig(model: ConfigModel?) {
        sdkManager.applyConfig(model, listener)
    }

    override fun failed(e: ContentException?) {
        listener?.failed(e)
    }
}
