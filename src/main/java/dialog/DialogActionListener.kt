/*
 * Dialog click handler that runs one of five actions chosen by kind, casting first and second to
 * the types that action needs. Kinds 0 to 3 are SDK actions: unlocking developer access, resetting
 * and restoring a reader, deleting all data and restarting the app. Any other kind passes a
 * switch's state to a settings holder. Errors thrown inside the try blocks of kinds 0 to 3 are
 * wrapped in a ContentException and handed to ReaderManager.reportError, so the click itself never
 * throws from there. The which argument is not read, so every button of the dialog triggers the
 * same action.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.activity.TemplateReaderActivityBuilder
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragmentListener
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder

class DialogActionListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Builds a kind 1 listener, with the first activity as the one whose current reader is reset
     * and the second passed on to restoreReader.
     */
    constructor(
        activity: TemplateReaderActivity,
        otherActivity: TemplateReaderActivity,
        builder: TemplateReaderActivityBuilder,
    ) : this(1, activity, otherActivity)

    override fun onClick(dialog: DialogInterface, which: Int) {
        // The casts in each branch run before its try block, so a first or second of the wrong
        // type throws ClassCastException out of onClick instead of being reported.
        when (kind) {
            0 -> {
                val managerView = first as EditText
                val manager = second as SdkManager
                try {
                    // The text is passed exactly as typed, with no trimming.
                    manager.unlockDeveloperAccess(managerView.text.toString())
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            manager.javaClass.simpleName,
                            e
                        )
                    )
                }
            }
            1 -> {
                val activity = first as TemplateReaderActivity
                val otherActivity = second as TemplateReaderActivity
                try {
                    // The reset only happens when getCurrentReader finds a reader; the restore
                    // runs either way, unless the reset throws first.
                    TemplateReaderActivity.getCurrentReader(activity)?.resetContents()
                    TemplateReaderActivity.restoreReader(activity, otherActivity)
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            TemplateReaderActivityBuilder::class.java.simpleName,
                            e
                        )
                    )
                }
            }
            2 -> {
                val holder = first as EditionsWithToolbarFragment
                val context = second as Context
                try {
                    // The loading message appears before deletion starts; when the fragment has no
                    // activity, nothing is deleted and the message stays shown.
                    holder.showLoading(holder.getString(R.string.dataManagement_deleting))
                    holder.activity?.let {
                        // A host activity that is not an AppCompatActivity fails this cast, and
                        // the failure is reported by the catch below; a null
                        // SdkManagerInstance.instance skips the deletion.
                        SdkManagerInstance.instance?.deleteEverything(it as AppCompatActivity, EditionsWithToolbarFragmentListener(holder, context))
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            holder.javaClass.simpleName,
                            e
                        )
                    )
                }
            }
            3 -> {
                val fragment = first as EditionsWithToolbarFragment
                val listener = second as EditionsWithToolbarFragmentListener
                try {
                    // The fragment's activity is passed as it is, null included.
                    ReaderManager.restartApp(fragment.activity)
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            EditionsWithToolbarFragmentListener::class.java.simpleName,
                            e
                        )
                    )
                }
            }
            else -> {
                val holder = first as SettingsMenuToggleViewHolder
                val toggleView = second as SwitchCompat
                // This branch has no try, so any exception here leaves onClick unreported.
                holder.notifyToggleChanged(toggleView.isChecked)
            }
        }
    }
}
