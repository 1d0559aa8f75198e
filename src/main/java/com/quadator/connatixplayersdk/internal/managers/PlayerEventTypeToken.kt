package com.quadator.connatixplayersdk.internal.managers

import com.google.gson.reflect.TypeToken

/**
 * Gson type of a player event's data: a JSON object read as a map.
 */
internal class PlayerEventTypeToken : TypeToken<HashMap<String, Any>>()
