package com.velsarix.android.activities

/** The answer to one runtime permission request: granted, denied, or null when none came. */
fun interface PermissionCallback {
    fun onResult(granted: Boolean?)
}
