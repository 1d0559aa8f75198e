package com.selrator.config

/** The push alerts part of the app config. */
class Notifications(
    /** Display names of the alert topics a new install is subscribed to. */
    val autoSubscribeTopics: List<String>? = null
)
