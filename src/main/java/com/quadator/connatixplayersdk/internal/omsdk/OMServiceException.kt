package com.quadator.connatixplayersdk.internal.omsdk

/**
 * A measurement session step that could not be done.
 */
class OMServiceException(message: String) : Exception(message)
