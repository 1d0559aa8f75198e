package com.evrerel.flagship.features.notification

import android.app.AlertDialog
import android.content.DialogInterface

/** A dialog's cancel button: closes the dialog. */
class CancelClickListener(private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) = dialog.dismiss()
}
