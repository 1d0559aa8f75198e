package com.velsarix.android.appmessages

import android.content.Context
import com.velsarix.android.models.PNAppMessage

/**
 * Holds the in-app message being shown and the listener told what its page reports. Loading ends
 * once, through finishLoading (with the error, if any), which hands the controller to the load
 * callback.
 */
class AppMessageController(val context: Context) {
    @Volatile
    var appMessage: PNAppMessage? = null
    @Volatile
    var listener: AppMessageListener? = null
    private var loadCallback: ((AppMessageController, Throwable?) -> Unit)? = null

    fun load(callback: (AppMessageController, Throwable?) -> Unit) {
        synchronized(this) { loadCallback = callback }
    }

    fun finishLoading(error: Throwable?) {
        val callback = synchronized(this) { loadCallback.also { loadCallback = null } } ?: return
        callback(this, error)
    }
}
