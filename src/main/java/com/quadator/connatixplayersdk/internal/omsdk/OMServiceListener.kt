/*
 * Told when a measurement ad session has started.
 */
package com.quadator.connatixplayersdk.internal.omsdk

interface OMServiceListener {
    fun onAdSessionStarted()
}
