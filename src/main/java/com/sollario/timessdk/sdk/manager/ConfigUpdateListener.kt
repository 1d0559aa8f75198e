/*
 * Implements ConfigListener, giving a config request one handler for a delivered ConfigModel and
 * one for a ContentException failure.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

class ConfigUpdateListener : ConfigListener {
    override fun onConfig(model: ConfigModel?) {
        throw NullPointerException()
    }

    override fun failed(e: ContentException?) {
        throw NullPointerException()
    }
}
