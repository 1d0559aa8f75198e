package com.velsarix.android.enums

/**
 * The kind of item ids an app's shop uses; value is its name in the configuration and the key
 * under which cart events list the items.
 */
enum class PNECommItemType(val value: String) {
    PRODUCT("product"),
    VARIANT("variant"),
    UNKNOWN("unknown"),
}
