/*
 * Timer callback that decides whether an unconfigured SDK whose subscriber status is DISMISSED can
 * leave that state. It reads the stored dismissal record "sub_last_dismissed" and keeps its date
 * only while the record's window is still open. When the dismissed flag is set, it clears the
 * record for a denied, dismissed or stopped state. If the dismissal has stopped, it clears the
 * flag and re-reads the subscriber status. That status then either sets an exit reason or marks
 * the SDK configured and reloads the app config.
 */
package com.velsarix.android

import com.velsarix.android.enums.PNExitReason
import com.velsarix.android.enums.PNSubscriberStatus
import com.velsarix.android.extensions.timeBetween
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class SubscriberStateEvaluator(private val sdk: PushSDK) : Function1<PeriodicTimer, Unit> {
    override fun invoke(timer: PeriodicTimer) {
        val isConfigured = sdk.isConfigured
        val subMgr = sdk.settingsManager
        // Once configured, each tick returns at once.
        if (isConfigured) {
            return
        }
        if (subMgr.getSubscriberStatus() != PNSubscriberStatus.DISMISSED) {
            return
        }
        val session = sdk.sessionManager.sessionStore
        val lastDismissed = PreferenceStore.readString(session.store, "sub_last_dismissed")
        // Stored as "<epoch millis>||<duration in seconds>"
        val dateDismissed = if (lastDismissed == null) {
            null
        } else {
            // A malformed record, a bad number or a record without exactly two parts yields null,
            // just like a missing record.
            val parts = lastDismissed!!.split("||")
            if (parts.size == 2) {
                val timestamp = parts[0].toLongOrNull()
                if (timestamp == null) {
                    null
                } else {
                    val date = Date(timestamp)
                    val duration = parts[1].toDoubleOrNull()
                    if (duration == null) {
                        null
                    } else {
                        // The gap is taken as an absolute value, so its sign does not matter. For
                        // "1000000||3600", a gap of 1800 seconds keeps the date, while a gap of
                        // 7200 gives null.
                        if (abs(date.timeBetween(TimeUnit.SECONDS, Date())) <= duration) date else null
                    }
                }
            } else {
                null
            }
        }
        if (session.settingsManager.store.preferences.getBoolean("_pnIsDismissed", false)) {
            val permissionStatus = session.settingsManager.getPermissionStatus()
            // Permission status -1 is treated as denied and 0 as dismissed.
            val wasDenied = permissionStatus == -1
            val wasDismissed = permissionStatus == 0
            // True only with no permission status and no dismissal date still inside its window.
            val dismissalStopped = permissionStatus == null && dateDismissed == null
            if (wasDenied || wasDismissed || dismissalStopped) {
                with(session.store.preferences.edit()) {
                    // The record is removed in all three cases, so later ticks no longer find a
                    // dismissal date.
                    remove("sub_last_dismissed")
                    apply()
                }
                if (dismissalStopped) {
                    session.settingsManager.setDismissed(false)
                    // The status is read again after the flag is cleared, so it reflects any
                    // change that call makes.
                    val status = subMgr.getSubscriberStatus()
                    when (status) {
                        PNSubscriberStatus.DENIED -> {
                            sdk.isConfigured = false
                            sdk.exitReason = PNExitReason.PERMISSIONS_DENIED
                        }
                        PNSubscriberStatus.DISMISSED -> {
                            sdk.isConfigured = false
                            sdk.exitReason = PNExitReason.PERMISSIONS_DISMISSED
                        }
                        else -> {
                            sdk.isConfigured = true
                            subMgr.setDismissed(false)
                            // Reloading reports its result to the SDK's initial-load handler and
                            // its errors to handleError.
                            sdk.appConfigLoader.load(AppConfigLoadedHandler(sdk), ErrorReporter(sdk))
                        }
                    }
                }
            }
        }
        return
    }
}
