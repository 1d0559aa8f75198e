package com.quadator.connatixplayersdk.internal.imasdk

/**
 * Told what the ad video surface does.
 */
interface IMAAdVideoViewDelegate {
    fun onStart()

    fun onPause()

    fun onResume()

    fun onCompleted()

    fun onError()
}
