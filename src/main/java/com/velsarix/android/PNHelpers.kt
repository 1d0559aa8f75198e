package com.velsarix.android

import java.util.UUID

/**
 * Small helpers of the SDK.
 */
object PNHelpers {
    /** A new random id (a UUID string). */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()
}
