package com.velsarix.android.wrappers

import android.content.Context

/** Holds one object made on first use by its creator. */
abstract class WrapperBase {
    var creator: ((Context) -> Any)? = null
    private var instance: Any? = null

    @Synchronized
    fun get(context: Context): Any = instance ?: creator!!(context).also { instance = it }
}
