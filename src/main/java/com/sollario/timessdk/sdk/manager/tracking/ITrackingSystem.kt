package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity

/**
 * One analytics system the SDK's tracking manager sends events to, attached to the activity
 * shown.
 */
interface ITrackingSystem {
    fun attach(activity: Activity)

    fun trackEvent(eventName: String?, params: HashMap<String, Any?>?)
}
