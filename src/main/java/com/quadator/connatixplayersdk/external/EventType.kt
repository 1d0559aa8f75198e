package com.quadator.connatixplayersdk.external

/**
 * Player events an app can listen to; value is the event's name on the page.
 */
enum class EventType(val value: String) {
    READY("ready"),
    VIDEO_STARTED("videoStarted"),
    OMID_AD_SESSION_START("omidAdSessionStart"),
    OMID_AD_SESSION_FINISH("omidAdSessionFinish")
}
