package com.sollario.timessdk.sdk

/**
 * Given to the config instance when the user asked for the reload (an app short code); a reload
 * without one is the SDK's own.
 */
open class ReloadConfigCallback
