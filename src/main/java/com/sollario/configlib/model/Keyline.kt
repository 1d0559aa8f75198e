package com.sollario.configlib.model

/**
 * A separator line: its colour string and its height.
 */
class Keyline(val backgroundcolor: String?, val height: Int)
