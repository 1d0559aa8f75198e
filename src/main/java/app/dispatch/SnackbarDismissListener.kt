/*
 * Dismisses the given Snackbar when the view is clicked. Every kind value leads to the same
 * dismiss call.
 */
package app.dispatch

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarDismissListener(val snackBar: Snackbar, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dismiss()

            1 -> dismiss()

            else -> {
                dismiss()
            }
        }
    }

    private fun dismiss() {
        snackBar.dismiss()
    }

}
