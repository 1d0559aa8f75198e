package dialog

import android.content.DialogInterface
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.sdk.SdkManager

/**
 * OK button of the edition-storage dialog: applies the chosen number of days to the reader's
 * auto-cleaner. A negative value is the "do not delete" choice and turns purging off.
 */
class DialogIntListener(val sdkManager: SdkManager, val value: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            sdkManager.readerManager?.autoCleaner?.setPurgeTimeInDays(value >= 0, value, false, null)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, sdkManager.javaClass.simpleName, e))
        }
        dialog.dismiss()
    }
}
