package com.velsarix.android.enums

/**
 * Where an in-app message sits on the screen. The order matters: the window gravity is chosen by
 * ordinal (top, bottom, then the centred and full-screen forms).
 */
enum class PNAppMessagePosition {
    TOP,
    BOTTOM,
    CENTER,
    FULLSCREEN,
}
