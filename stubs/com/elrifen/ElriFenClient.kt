// Stand-in for the ElriFen profile SDK (no registry serves it). It keeps the user's profile
// properties on the device, per app id, instead of on the ElriFen service.
package com.elrifen

import android.content.SharedPreferences
import com.elrifen.impl.configuration.ElriFenConfiguration

class ElriFenClient private constructor() {

    private var profile: Profile? = null

    /** Enables the SDK once; a second call, or one without a host, fails through the callback. */
    fun initialize(configuration: ElriFenConfiguration, callback: Callback) {
        when {
            profile != null -> callback.onError(Error.AlreadyEnabled)
            configuration.hostName.isBlank() -> callback.onError(Error.InvalidParameters("hostName is empty"))
            else -> {
                profile = Profile(configuration.context.getSharedPreferences("elrifen_" + configuration.appId, 0))
                callback.onSuccess()
            }
        }
    }

    fun getProfile(): Profile = profile ?: throw IllegalStateException(Error.NotEnabled.toString())

    /** The user's profile properties, by property id. */
    class Profile(private val prefs: SharedPreferences) {
        fun getValue(propertyId: String): String? = prefs.getString(propertyId, null)

        fun setValue(propertyId: String, value: String?) {
            prefs.edit().putString(propertyId, value).apply()
        }
    }

    companion object {
        private val instance = ElriFenClient()

        fun getInstance(): ElriFenClient = instance
    }
}
