package com.sollario.configlib.model

/**
 * The header settings that replace the defaults in one orientation.
 */
class AlternativeConfig(val headerlogo: String?, val title: String? = null)
