/*
 * Implements several two-argument fold and combine steps behind one function type, with the
 * selector picking which one. Most take an accumulator and a coroutine context element, in the
 * shape CoroutineContext.fold expects. The suppression lets the code reach CombinedContext, which
 * the coroutines library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.context

import com.dorbeza.LatApp
import com.velsarix.android.models.PNApplicationConfig
import com.selrator.config.AppConfig
import com.selrator.config.ScreenSizeInfo
import com.evrerel.flagship.features.notification.AlertManager

import kotlin.Pair
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

class ContextFolder(val selector: Int) : (Any?, Any?) -> Any? {
    override operator fun invoke(left: Any?, acc: Any?): Any? = when (selector) {
        0 -> Pair(left as List<*>, acc as List<*>)
        1 -> {
            val config = left as PNApplicationConfig
            val error = acc as Throwable
            null
        }
        2 -> Pair(left as AlertManager, acc as List<*>)
        3 -> {
            left as String; acc as CoroutineContext.Element
            // Joins the elements' toString values with commas, starting from an empty string. For
            // example, folding elements A and B gives "A, B".
            if (left.isEmpty()) acc.toString() else left + ", " + acc
        }
        4 -> {
            val context = left as CoroutineContext
            val task = acc as CoroutineContext.Element

            // Adding an element replaces any element with the same key and keeps the
            // ContinuationInterceptor last. For example, a context holding X and interceptor I,
            // plus element Y, gives CombinedContext(CombinedContext(X, Y), I).
            val left = context.minusKey(task.key)
            if (left === EmptyCoroutineContext) task else {
                val continuationInterceptor = left[ContinuationInterceptor]
                if (continuationInterceptor == null) CombinedContext(left, task) else {
                    val leftMinusInterceptor = left.minusKey(ContinuationInterceptor)
                    if (leftMinusInterceptor === EmptyCoroutineContext)
                        CombinedContext(task, continuationInterceptor)
                    else CombinedContext(CombinedContext(leftMinusInterceptor, task), continuationInterceptor)
                }
            }
        }
        (5) -> {
            acc as CoroutineContext.Element
            // Once true, the result stays true, so the fold answers whether any element is a
            // CopyableThreadContextElement.
            if (left as Boolean || acc is CopyableThreadContextElement<*>) true
            else false
        }
        6 -> {
            val context = left as CoroutineContext
            val element = acc as CoroutineContext.Element

            if (element is CopyableThreadContextElement<*>)
                // Copyable elements are added as their child copy; all other elements are added as
                // they are.
                context.plus(element.copyForChild())
            else context + element

        }
        7 -> left == acc
        // Counts elements: each step adds one to the running total.
        8 -> { left as Int; acc as CoroutineContext.Element; left + 1 }
        else -> AppConfig.widestScreenSize(left as ScreenSizeInfo, acc as ScreenSizeInfo)
    }
}
