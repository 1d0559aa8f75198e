package com.sollario.timessdk.sdk

import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Follows the config reload a changed "usePublishedEditions" setting starts: once the other
 * config is applied the reader restarts with it.
 */
class UpdateSettingCallback(private val sdkManager: SdkManager) : ConfigListener {
    override fun onConfig(model: ConfigModel?) {
        sdkManager.sendRestartAction()
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
    }
}
