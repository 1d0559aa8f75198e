package com.velsarix.android.enums

/**
 * Where the user stands with push messages: subscribed, not asked yet, dismissed the prompt, or
 * denied the permission.
 */
enum class PNSubscriberStatus {
    SUBSCRIBED,
    NOT_DETERMINED,
    DISMISSED,
    DENIED,
}
