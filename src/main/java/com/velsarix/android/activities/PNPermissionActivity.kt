package com.velsarix.android.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Asks for one runtime permission. [pendingRequest] is the request in flight (its permission,
 * whether a rationale was due when it started, and its start time); the answer goes to the
 * callback registered for that permission in [permissionCallbacks].
 */
class PNPermissionActivity : AppCompatActivity() {

    class Request(val permission: String, val startRationale: Boolean, val startTime: Long)

    var pendingRequest: Request? = null

    companion object {
        @JvmField
        val permissionCallbacks = HashMap<String, PermissionCallback>()
    }
}
