package com.velsarix.android

import android.content.Context
import com.onesignal.OneSignal
import com.velsarix.android.enums.PNSubscriberStatus
import com.velsarix.android.util.JsonUtils
import kotlinx.serialization.json.Json

/**
 * The user's push state: the notification permission answer stored on the device (1 granted,
 * 0 dismissed, -1 denied), whether the prompt was dismissed, and the push service's (OneSignal's)
 * subscription of this device.
 */
internal class PNSettingsManager(context: Context, val store: PreferenceStore) {
    val json: Json = JsonUtils.json

    /** The id the push service gave this device while the user receives pushes, else null. */
    val subscriberId: String?
        get() = OneSignal.getPermissionSubscriptionState().subscriptionStatus
            .takeIf { it.userSubscriptionSetting }?.userId

    fun getPermissionStatus(): Int? =
        if (store.preferences.contains("_pnPermissionStatus")) store.preferences.getInt("_pnPermissionStatus", 0) else null

    fun getSubscriberStatus(): PNSubscriberStatus = when {
        getPermissionStatus() == -1 -> PNSubscriberStatus.DENIED
        store.preferences.getBoolean("_pnIsDismissed", false) -> PNSubscriberStatus.DISMISSED
        subscriberId != null -> PNSubscriberStatus.SUBSCRIBED
        else -> PNSubscriberStatus.NOT_DETERMINED
    }

    fun isSubscribed(): Boolean = getSubscriberStatus() == PNSubscriberStatus.SUBSCRIBED

    fun setDismissed(dismissed: Boolean) {
        store.applyValue(dismissed, "_pnIsDismissed")
    }
}
