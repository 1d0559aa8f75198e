package com.velsarix.android.models

import com.velsarix.android.enums.PNECommItemType
import kotlinx.serialization.Serializable

/** The app's e-commerce settings: the kind of item ids its shop uses and its cart. */
@Serializable
data class PNECommConfig(val type: String, private val cart: Cart) {
    @Serializable
    data class Cart(val id: String)

    fun cart(): Cart = cart

    /** The configured type, or UNKNOWN when it is not one the SDK knows. */
    fun itemType(): PNECommItemType =
        PNECommItemType.values().firstOrNull { it.value == type && it != PNECommItemType.UNKNOWN }
            ?: PNECommItemType.UNKNOWN
}
