package com.quadator.connatixplayersdk.internal.imasdk.models

/**
 * Ad events of the web player's external ad service. value is the name the page uses; the
 * controller's commands (INIT ... DESTROY_AD) and the page's notifications (INIT_AD ... REMOVE)
 * share the one list.
 */
enum class IMAPlayerAdEventType(val value: String) {
    INIT("init"),
    START("start"),
    STOP("stop"),
    RESIZE("resize"),
    PAUSE("pause"),
    RESUME("resume"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    SKIP("skip"),
    REQUEST_AD("requestAd"),
    SET_VOLUME("setVolume"),
    DESTROY_AD("destroyAd"),
    INIT_AD("initAd"),
    PAUSE_AD("pauseAd"),
    UNPAUSE_AD("unpauseAd"),
    RESIZE_AD("resizeAd"),
    AD_IMPRESSION("adImpression"),
    AD_CLICK("adClick"),
    AD_STARTED("adStarted"),
    AD_PAUSED("adPaused"),
    AD_RESUMED("adResumed"),
    SET_AD_VOLUME("setAdVolume"),
    REMOVE("remove")
}
