package com.velsarix.android.models

import android.content.Context
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.enums.PNAppMessageStyle
import kotlinx.serialization.Serializable

/**
 * An in-app message: the page it shows, its style and (for banners) its edge, whether the user may
 * dismiss it and whether it has a close button.
 */
@Serializable
data class PNAppMessage(
    val url: String,
    val style: PNAppMessageStyle = PNAppMessageStyle.BANNER,
    val position: PNAppMessagePosition = PNAppMessagePosition.TOP,
    val dismissible: Boolean = true,
    val showButton: Boolean = true,
) {
    /**
     * A banner sits at its own edge and a modal in the centre; a full-screen message fills the
     * screen, except on a large screen (600dp and wider), where it is shown centred.
     */
    fun getPosition(context: Context): PNAppMessagePosition = when (style) {
        PNAppMessageStyle.BANNER -> position
        PNAppMessageStyle.MODAL -> PNAppMessagePosition.CENTER
        PNAppMessageStyle.FULLSCREEN ->
            if (context.resources.configuration.smallestScreenWidthDp >= 600) PNAppMessagePosition.CENTER
            else PNAppMessagePosition.FULLSCREEN
    }

    fun isDismissible(): Boolean = dismissible

    /** Every message but a banner blocks the screen behind it. */
    fun isModal(): Boolean = style != PNAppMessageStyle.BANNER
}
