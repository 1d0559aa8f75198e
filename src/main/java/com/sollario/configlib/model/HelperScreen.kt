package com.sollario.configlib.model

/** A helper (tutorial) screen of the config: its title and the page it shows. */
class HelperScreen(@JvmField val title: String? = null, @JvmField val url: String? = null)
