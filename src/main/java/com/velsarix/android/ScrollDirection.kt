package com.velsarix.android

/** The way a drag on a swipe-dismissable message last went. */
internal enum class ScrollDirection {
    UP,
    DOWN,
}
