package com.sollario.configlib.model

/** The privacy policy link of the subscriptions config. */
class Privacy(private val label: String?, private val url: String?) {
    fun getLabel(): String? = label

    fun getUrl(): String? = url
}
