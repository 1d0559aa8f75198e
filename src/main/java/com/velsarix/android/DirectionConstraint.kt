package com.velsarix.android

/**
 * Keeps a dragged message from moving past limit (a y position) in the given direction.
 */
internal data class DirectionConstraint(val limit: Int, val direction: ScrollDirection)
