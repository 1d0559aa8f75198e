// Stand-in for the VWO feature-management (FME) SDK, which no registry serves: the check that a
// settings file has what flag evaluation reads.
package com.vwo.models.schemas

import com.vwo.models.Settings

class SettingsSchema {
    companion object {
        /** Valid when it names its account and every feature has a key and a campaign list. */
        @Suppress("SENSELESS_COMPARISON")
        fun isSettingsValid(settings: Settings?): Boolean =
            settings != null && settings.accountId != null && settings.features != null &&
                settings.features.all { it.key != null && it.campaigns != null }
    }
}
