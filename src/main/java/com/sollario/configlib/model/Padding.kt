package com.sollario.configlib.model

/**
 * Padding in pixels, already scaled for the screen.
 */
class Padding(val bottom: Int, val left: Int, val right: Int, val top: Int)
