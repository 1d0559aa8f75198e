/*
 * Names the storage keys for cached settings and their expiry.
 */
package identity

import android.content.Context

internal class SettingsCache(
    context: Context
) : IdentityStore(context) {
    val settingsKey = "settings"
    val settingsExpiryKey = "settingsExpiry"
}
