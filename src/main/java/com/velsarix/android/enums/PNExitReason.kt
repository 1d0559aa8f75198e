package com.velsarix.android.enums

/** Why the SDK stopped configuring itself for this user. */
enum class PNExitReason {
    PERMISSIONS_DENIED,
    PERMISSIONS_DISMISSED,
}
