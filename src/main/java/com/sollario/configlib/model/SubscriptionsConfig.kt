package com.sollario.configlib.model

/** The subscriptions section of the config. */
class SubscriptionsConfig(private val privacy: Privacy? = null) {
    fun getPrivacy(): Privacy? = privacy
}
