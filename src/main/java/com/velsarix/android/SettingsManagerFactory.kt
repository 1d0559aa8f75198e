/*
 * Builds a PNSettingsManager backed by the PNUserData preferences file. CREATOR is a shared
 * instance for code that needs the factory as a value.
 */
package com.velsarix.android

import android.content.Context

internal class SettingsManagerFactory : (Context) -> PNSettingsManager {

    override fun invoke(context: Context): PNSettingsManager {
        val store =
            PreferenceStore(context, "PNUserData", Context.MODE_PRIVATE)

        return PNSettingsManager(context, store)
    }

    companion object {
        val CREATOR = SettingsManagerFactory()
    }
}
