package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * The user's consent state: the consent type in force (kept in the user preferences under
 * "consentTypeKey"), the consent data last received, and the listener told of failures.
 */
class ConsentManager {
    /** Told when consent could not be obtained. */
    interface ConsentListener {
        fun failed(e: ContentException?)
    }

    enum class ConsentType {
        NONE
    }

    @Volatile
    var consentType: ConsentType? = null

    @Volatile
    var consentData: String? = null

    @Volatile
    var listener: ConsentListener? = null
}
