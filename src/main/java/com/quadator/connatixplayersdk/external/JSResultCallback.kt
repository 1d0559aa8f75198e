package com.quadator.connatixplayersdk.external

import android.webkit.ValueCallback
import com.quadator.connatixplayersdk.internal.JSResultListener

/**
 * Hands the value of a script run in the player's web view to a listener. kind 0 passes the
 * value as the page returned it (JSON text).
 */
class JSResultCallback(private val listener: JSResultListener?, private val kind: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        when (kind) {
            0 -> listener?.onResult(value)
        }
    }
}
