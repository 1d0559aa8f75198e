package com.sollario.configlib.model

/** The tracking systems the config turns on, in order. */
class TrackingSystemConfigs : ArrayList<TrackingSystemConfig>()

/** One tracking system by name, with its settings. */
class TrackingSystemConfig(@JvmField val name: String? = null, @JvmField val settings: HashMap<String, Any?>? = null)
