package com.sollario.psreadersdkcontainer.model

/**
 * Placeholder item of an edition list shown while the device is offline.
 */
class NoInternetModel
