package com.quadator.connatixplayersdk.external

/**
 * One player event and its data (null when the page sent none).
 */
data class PlayerEvent(val type: EventType, val data: HashMap<String, Any>?)
