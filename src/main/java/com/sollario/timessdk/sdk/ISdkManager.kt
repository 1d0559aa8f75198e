package com.sollario.timessdk.sdk

/**
 * The SDK facade as a type: SdkManager is the one implementation.
 */
interface ISdkManager
