package identity

import android.content.Context
import android.content.SharedPreferences

/** The SDK's stored values (identity map, cached responses) in its own preferences file. */
open class IdentityStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("vwo_identity_store", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
