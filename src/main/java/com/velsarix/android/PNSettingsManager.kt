package com.velsarix.android

import android.content.Context
import com.velsarix.android.enums.PNSubscriberStatus
import com.velsarix.android.util.JsonUtils
import kotlinx.serialization.json.Json

/**
 * The user's push state as stored on the device: the notification permission answer (1 granted,
 * 0 dismissed, -1 denied), the push service's subscriber id, and whether the prompt was dismissed.
 */
internal class PNSettingsManager(context: Context, val store: PreferenceStore) {
    val json: Json = JsonUtils.json

    /** The id the push service gave this device, or null while it has none. */
    val subscriberId: String?
        get() = PreferenceStore.readString(store, "_pnSubscriberId")

    fun getPermissionStatus(): Int? =
        if (store.preferences.contains("_pnPermissionStatus")) store.preferences.getInt("_pnPermissionStatus", 0) else null

    fun getSubscriberStatus(): PNSubscriberStatus = when {
        getPermissionStatus() == -1 -> PNSubscriberStatus.DENIED
        store.preferences.getBoolean("_pnIsDismissed", false) -> PNSubscriberStatus.DISMISSED
        getPermissionStatus() == 1 && subscriberId != null -> PNSubscriberStatus.SUBSCRIBED
        else -> PNSubscriberStatus.NOT_DETERMINED
    }

    fun isSubscribed(): Boolean = getSubscriberStatus() == PNSubscriberStatus.SUBSCRIBED

    fun setDismissed(dismissed: Boolean) {
        store.applyValue(dismissed, "_pnIsDismissed")
    }
}
