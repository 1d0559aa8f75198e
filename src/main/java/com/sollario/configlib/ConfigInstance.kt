package com.sollario.configlib

import android.content.Context

/**
 * The context the config parsers read resources and screen metrics from.
 */
open class ConfigInstance(val context: Context)
