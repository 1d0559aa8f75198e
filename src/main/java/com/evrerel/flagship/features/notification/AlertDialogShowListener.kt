/*
 * Tints an alert dialog's negative and neutral buttons with the alert button color when the dialog
 * appears, because the buttons exist only after show. It does nothing if the fragment has no
 * context.
 */
package com.evrerel.flagship.features.notification

import android.app.AlertDialog
import android.content.DialogInterface
import com.freerange360.mpp.NYDN.R

class AlertDialogShowListener(
    private val fragment: NotificationsFragment,
    private val dialog: AlertDialog,
) : DialogInterface.OnShowListener {

    override fun onShow(p0: DialogInterface?) {
        fragment.context?.let {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(fragment.context!!.getColor(R.color.alert_btn_color))
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(fragment.context!!.getColor(R.color.alert_btn_color))
        }
    }
}
