package com.dorbeza.activities

import android.app.Dialog
import android.view.View

/**
 * The close button of an embed popup: dismisses its dialog. The popup's dismiss state is left to
 * the dialog's own dismiss listener.
 */
class ClosePopupListener(private val dialog: Dialog, dismissState: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
