/*
 * Handles dialog clicks by a type code fixed at construction, with no target object. Types 0, 1
 * and 7 dismiss the dialog, 3 and 8 cancel it, and 4 and 5 pass the dialog and button index to
 * static handlers. Types 2, 6 and any other value do nothing. Only type 0 catches and reports an
 * exception thrown while dismissing.
 */
package app.dispatch

import android.content.DialogInterface
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager

class DialogClickDispatcher(private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                try {
                    dialog.dismiss()
                } catch (ex: Exception) {
                    val readerException = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
                    readerException.setInternalException(ex)
                    NewsstandManager.reportException(readerException)
                }
            }

            1 -> {
                dialog.dismiss()
            }

            // 2, 6 and the last branch leave the dialog as it is.
            2 -> {
            }


            3 -> {
                dialog.cancel()
            }

            // Only types 4 and 5 forward which, so only their handlers can tell the buttons apart.
            4 -> Fragment_Setting_ForceDeleteEditions.onDialogButton(dialog, which)

            5 -> PSUtils.onDialogButton(dialog, which)

            6 -> {
            }

            7 -> {
                dialog.dismiss()
            }
            8 -> {
                dialog.cancel()
            }
            else -> {
            }
        }
    }

}
