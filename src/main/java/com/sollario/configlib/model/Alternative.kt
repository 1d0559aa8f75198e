package com.sollario.configlib.model

/**
 * Alternative header settings keyed by orientation name.
 */
class Alternative(val configs: HashMap<String, AlternativeConfig>)
