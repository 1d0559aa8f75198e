// Stand-in for the ElriFen profile SDK (no registry serves it): its configuration.
package com.elrifen.impl.configuration

import android.content.Context

class ElriFenConfiguration(val context: Context, val hostName: String, val appId: String) {

    class Builder {
        private var hostName = ""
        private var overrideAppId: String? = null

        fun setHostName(hostName: String) = apply { this.hostName = hostName }

        fun setOverrideAppId(appId: String) = apply { overrideAppId = appId }

        /** The app id is the package name unless overridden. */
        fun build(context: Context) =
            ElriFenConfiguration(context.applicationContext, hostName, overrideAppId ?: context.packageName)
    }
}
