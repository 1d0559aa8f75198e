/*
 * Routes a dialog button click to one of several actions, chosen by the integer kind fixed at
 * construction. Each branch casts target to the type it needs, so kind and target must be paired
 * by the caller or the cast throws ClassCastException. Branches 0, 4 and 5 catch failures and
 * report them as ContentException. Branches 1, 2, 3 and the default branch let exceptions
 * propagate. The which argument is never read, so every button of the dialog acts the same.
 */
package app.dispatch

import android.content.DialogInterface
import androidx.appcompat.widget.SwitchCompat
import com.freerange360.mpp.NYDN.R
import com.main.paywall.PaywallHelper
import com.sollario.psreadersdk.activity.bookmarks.BookmarksContainerActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.activity.TemplateReaderActivityListener
import com.selrator.settings.BaseSettingsFragment
import com.selrator.settings.LogInOutResponseListener

class DialogActionClickListener(private val target: Any?, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> applyAutoCleanPlanThenDismiss(dialog)

            1 -> dismissDialogThenRunAction(dialog)

            2 -> dismissDialogThenEmptyBookmarks(dialog)

            3 -> logout()

            4 -> disableDebugMode()

            5 -> deleteDataThenFinishActivity()

            else -> toggleSwitchState()
        }
    }

    /**
     * The day count is read from intValues at selectedIndex, which RadioCheckedChangeListener kind
     * 0 sets. If intValues is null, days is -1 and setPurgeTimeInDays gets false as its first
     * argument. For example, intValues [7, 14, 30] with selectedIndex 1 gives
     * setPurgeTimeInDays(true, 14, false, null). The dialog is dismissed last, so it stays open if
     * any earlier step throws.
     */
    private fun applyAutoCleanPlanThenDismiss(dialog: DialogInterface) {
        val fragment = (target as SettingsFragment)
        try {
            val values = fragment.intValues
            val days = if (values != null) values[fragment.selectedIndex] else -1
            ReaderManagerInstance.getInstance().autoCleaner.setPurgeTimeInDays(days != -1, days, false, null)
            // The settings list is refreshed only when the fragment has an adapter.
            fragment.adapter?.notifyDataSetChanged()
            dialog.dismiss()
        } catch (ex: Exception) {
            val readerException = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
            readerException.setInternalException(ex)
            NewsstandManager.reportException(readerException)
        }
    }

    /**
     * The dialog closes before the action runs. With a null target only the dismiss happens.
     */
    private fun dismissDialogThenRunAction(dialog: DialogInterface) {
        dialog.dismiss()
        (target as Function0<Unit>?)?.invoke()
    }

    /**
     * Bookmarks are emptied before the dialog closes. The dialog is closed with cancel rather than
     * dismiss, so a cancel listener on it also fires.
     */
    private fun dismissDialogThenEmptyBookmarks(dialog: DialogInterface) {
        val activity = (target as BookmarksContainerActivity)
        activity.emptyBookmarks()
        dialog.cancel()
    }

    private fun logout() {
        val fragment = target as BaseSettingsFragment
        // Loading is shown before the logout request starts. The response listener receives the
        // fragment.
        fragment.listener.setLoading(true)
        PaywallHelper.getInstance().apiManager.logOutSession(LogInOutResponseListener(fragment))
    }

    private fun disableDebugMode() {
        // The cast is outside the try block, so a target of the wrong type throws without being
        // reported.
        val sdkManager = target as SdkManager
        try {
            // Without an SDK instance nothing runs. Here target only supplies the class name for
            // error reports.
            SdkManagerInstance.sdkManager?.setDebugMode(false)
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    sdkManager.javaClass.simpleName,
                    t
                )
            )
        }
    }

    private fun deleteDataThenFinishActivity() {
        // The cast and the getString call happen before any SDK work. If sdkManager is null, the
        // loading indicator is shown and nothing else in this method follows it.
        val activity = target as TemplateReaderActivity
        try {
            activity.showLoading(activity.getString(R.string.dataManagement_deleting))
            SdkManagerInstance.sdkManager
                ?.deleteEverything(activity, TemplateReaderActivityListener(activity))
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, activity.javaClass.simpleName, t)
            )
        }
    }

    /**
     * Flips the checked state. Setting isChecked also fires the switch's own
     * OnCheckedChangeListener, if one is set.
     */
    private fun toggleSwitchState() {
        val switchButton = ((target) as SwitchCompat)
        switchButton.isChecked = !switchButton.isChecked
    }

}
