package com.evrerel.plugins

import androidx.appcompat.app.AppCompatActivity

/**
 * An activity made of plugins: subclasses add theirs to [config], and hooks ask for the ones of a
 * given kind with [getSupportedPlugins].
 */
open class CompositeActivity : AppCompatActivity() {

    /** The plugins of this activity, in the order they were added. */
    val config: MutableList<Any> = ArrayList()

    /** The plugins that are of the given type, in the order they were added. */
    fun <T> getSupportedPlugins(type: Class<T>): List<T> = config.filterIsInstance(type)
}
