package com.sollario.readerui.fragment

import android.os.Handler
import android.os.Looper

/**
 * A main-thread Handler made for one owner (such as a fragment), which gets the owner once, when
 * the handler is made, to set itself up. Subclasses handle the messages.
 */
abstract class WeakContextHandler<T>(context: T) : Handler(Looper.getMainLooper()) {

    init {
        onInstantiateSetup(context)
    }

    abstract fun onInstantiateSetup(weakContext: T)
}
