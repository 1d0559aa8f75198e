/*
 * Turns untyped values from the notifications screen into view updates on the fragment. Each value
 * is cast to the type its kind expects, so a value of the wrong type throws ClassCastException.
 * When notifications are off, it swaps the list for a message and raises a dialog whose buttons
 * route back through AlertDialogClickListener and CancelClickListener. The fragment's popupTracker
 * holds that dialog so the next one can replace it.
 */
package com.evrerel.flagship.features.notification

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.lorvalor.android.volley.toolbox.ImageLoaderProvider

// kind 0 reacts to the notifications-enabled state, 1 shows the alert list, any other value applies night mode
class NotificationsStateHandler(
    private val fragment: NotificationsFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                if (enabled) {
                    fragment.showNotifications()
                } else {
                    fragment.notificationView.visibility = View.GONE
                    fragment.messageView.visibility = View.VISIBLE
                    // The message's embedded action is a kind 1 launcher, which only refreshes
                    // state and does not open settings.
                    fragment.messageView.text = fragment.getMessageText(NotificationSettingsLauncher(fragment, 1))
                    fragment.newTopicsView.visibility = View.GONE
                    fragment.actionView?.setOnClickListener(NotificationsClickListener(fragment, 4))
                    // Dismissing the tracked dialog first keeps at most one of these popups on
                    // screen when the disabled state arrives more than once.
                    fragment.popupTracker?.let { previousDialog ->
                        previousDialog.dismiss()
                    }

                    val defaultAlertDialog = AlertDialog.Builder(fragment.context).create()
                    defaultAlertDialog.setTitle(fragment.resources.getString(R.string.alert_settings_status_off))
                    // The enable button uses kind 1, which turns store alerts on and refreshes.
                    defaultAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, fragment.resources.getString(R.string.alerts_enable), AlertDialogClickListener(fragment, 1))
                    defaultAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, fragment.resources.getString(
                        R.string.cancelLabel),
                        CancelClickListener(defaultAlertDialog, 1)
                    )
                    fragment.popupTracker = defaultAlertDialog

                    // The show listener must be attached before show() so that it runs for this
                    // showing and can tint the buttons.
                    defaultAlertDialog.setOnShowListener (AlertDialogShowListener(fragment, defaultAlertDialog))

                    defaultAlertDialog.show()

                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val itemList = value as List<AlertViewModel?>?
                val activity = fragment.activity
                // Skipped while the fragment is detached; null entries are dropped before display.
                if (activity != null) {
                    fragment.notificationView.setItems(itemList!!.filterNotNull(), (activity as ImageLoaderProvider).imageLoader)
                }
            }
            else -> {
                // A null value throws on the assertion below, so this branch requires a non-null
                // Boolean.
                val nightMode = value as Boolean?
                val isNight = nightMode!!
                val backgroundColor = if (isNight) R.color.notifications_background_night else R.color.notifications_background
                fragment.view?.setBackgroundColor(fragment.context!!.getColor(backgroundColor))
                fragment.notificationView.setNightMode(isNight)
                fragment.messageView.setTextColor(fragment.context!!.resources.getColor(
                    if (isNight) R.color.notifications_text_color_night else R.color.notifications_text_color
                ))
                fragment.newTopicsView.setTextColor(fragment.context!!.resources.getColor(
                    if (isNight) R.color.notifications_text_color_night else R.color.notifications_text_color
                ))
                fragment.newTopicsView.setBackgroundColor(fragment.context!!.getColor(backgroundColorRes(isNight, false)))
            }
        }
    }
}
