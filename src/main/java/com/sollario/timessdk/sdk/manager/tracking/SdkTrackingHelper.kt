package com.sollario.timessdk.sdk.manager.tracking

/**
 * Made by the tracking manager when it is set up.
 */
class SdkTrackingHelper
