/*
 * A height and a width, both as plain ints.
 */
package com.sollario.configlib.model

class Size(val height: Int, val width: Int)
