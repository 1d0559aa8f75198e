/*
 * Receives calls from the page's JavaScript, which arrive on a WebView background thread, and
 * moves each one onto the main looper. Ad and player events become WebPlayerEventTask runnables,
 * and the render notice becomes a SwitchRunnable.
 */
package com.quadator.connatixplayersdk.internal.managers

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import app.dispatch.SwitchRunnable

import com.quadator.connatixplayersdk.external.ConnatixPlayer

import java.lang.ref.WeakReference

internal class WebPlayerInterface(player: ConnatixPlayer) {
    /**
     * Held weakly so the bridge does not keep the player alive; tasks read it only when they run.
     */
    val playerRef = WeakReference(player)

    /**
     * name is expected to be an IMAPlayerAdEventType value, as registered by HTMLFactory's ad
     * listeners.
     */
    @JavascriptInterface
    fun getIMAPlayerEvent(name: String, content: String) {
        Handler(Looper.getMainLooper()).post(
            WebPlayerEventTask(
                this,
                name,
                content
            )
        )
    }

    @JavascriptInterface
    fun getPlayerEvent(name: String, content: String) {
        Handler(Looper.getMainLooper()).post(
            WebPlayerEventTask(
                this,
                name,
                content,
                true
            )
        )
    }

    @JavascriptInterface
    fun playerIsRendered(status: String) {
        // The status argument is not used.
        Handler(Looper.getMainLooper()).post(SwitchRunnable(this, 14))
    }
}
