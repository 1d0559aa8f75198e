package com.velsarix.android.enums

/**
 * How an in-app message is drawn: a banner at the top or bottom edge, a centred modal, or a
 * full-screen page.
 */
enum class PNAppMessageStyle {
    BANNER,
    MODAL,
    FULLSCREEN,
}
