/*
 * Stand-in for the analytics services the reader config names as tracking systems (outside
 * services, not rebuilt here): each event goes to logcat under the system's name.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.util.Log

class LogTrackingSystem(private val name: String) : ITrackingSystem {
    override fun attach(activity: Activity) {
        Log.d(name, "attached to ${activity.javaClass.simpleName}")
    }

    override fun trackEvent(eventName: String?, params: HashMap<String, Any?>?) {
        Log.i(name, "$eventName $params")
    }
}
