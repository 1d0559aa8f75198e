package com.velsarix.android

import com.velsarix.android.activities.PermissionCallback

/** The callback registered for a permission: hands the answer on to [delegate]. */
class PermissionCallbackAdapter(val delegate: PermissionCallback) : PermissionCallback {
    override fun onResult(granted: Boolean?) = delegate.onResult(granted)
}
