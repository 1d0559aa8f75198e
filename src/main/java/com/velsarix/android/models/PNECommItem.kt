package com.velsarix.android.models

import kotlinx.serialization.Serializable

/** An item in the user's cart or purchase. */
@Serializable
data class PNECommItem(val id: String, val quantity: Int = 1)
