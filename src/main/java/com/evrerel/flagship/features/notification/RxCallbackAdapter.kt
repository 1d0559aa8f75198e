/*
 * Lets notification callbacks serve as RxJava Func1 or Func2. The one-argument call dispatches on
 * kind and casts target to the matching callback type. The two-argument call forwards both values
 * to target cast as a ContextFolder.
 */
package com.evrerel.flagship.features.notification

import app.context.ContextFolder
import rx.functions.Func1
import rx.functions.Func2

class RxCallbackAdapter(
    private val target: Any,
    private val kind: Int,
) : Func1<Any?, Any?>, Func2<Any?, Any?, Any?> {

    override fun call(t: Any?): Any? {
        return when (kind) {
            0 -> (target as NotificationsStateHandler)(t)
            // Kind 1 is the error path: the value must be a Throwable, and the fragment's activity
            // must be an AlertsActivity.
            1 -> {
                val fragment = target as NotificationsFragment
                val t = t as Throwable
                (fragment.activity as AlertsActivity).showError(t)
            }
            2 -> (target as NotificationsStateHandler)(t)
            3 -> (target as NotificationsStateHandler)(t)
            5 -> (target as Function1<Any?, Any?>).invoke(t)
            6 -> (target as Function1<Any?, Any?>).invoke(t)
            else -> (target as Function1<Any?, Any?>).invoke(t)
        }
    }

    override fun call(p0: Any?, p1: Any?): Any? {
        val pair = (target as ContextFolder).invoke(p0, p1)
        return pair
    }
}
