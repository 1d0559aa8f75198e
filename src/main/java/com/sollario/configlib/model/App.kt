package com.sollario.configlib.model

/** The app section of the config: its ids, tracking keys, theme and watermark. */
class App(
    @JvmField val guid: String? = null,
    @JvmField val domainCode: String? = null,
    @JvmField val appCode: String? = null,
    @JvmField val theme: Theme? = null,
    @JvmField val watermarkUrl: String? = null,
    @JvmField val copyright: String? = null,
    @JvmField val trackingId: String? = null,
    @JvmField val trackingKey: String? = null
)
