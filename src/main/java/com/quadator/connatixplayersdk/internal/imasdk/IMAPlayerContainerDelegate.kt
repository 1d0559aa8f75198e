package com.quadator.connatixplayersdk.internal.imasdk

/**
 * Owner of an ad container; ready while an ad is loaded and may be shown.
 */
interface IMAPlayerContainerDelegate {
    fun setReady(ready: Boolean)

    fun isReady(): Boolean
}
