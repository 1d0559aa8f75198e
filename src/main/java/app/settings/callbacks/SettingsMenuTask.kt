/*
 * Runnable that refreshes a SettingsMenuFragment's menu list by calling notifyDataSetChanged on
 * its adapter, and does nothing when the adapter is null. Any throwable from the refresh is
 * reported through ReaderManager.reportError and does not escape run().
 */
package app.settings.callbacks

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment

/**
 * Class for handling task in [SettingsMenuFragment]
 */
class SettingsMenuTask(val fragment: SettingsMenuFragment, val action: Int) : Runnable {
    // Fragment's tasks list
    companion object {
        const val RELOAD_MENU: Int = 0
    }

    /**
     * Every action, RELOAD_MENU or not, refreshes the adapter the same way.
     */
    override fun run() {
        when (action) {
            RELOAD_MENU -> {
                try {
                    fragment.adapter?.notifyDataSetChanged()
                } catch (t: Throwable) {
                    // The fragment's simple class name is used as the source label of the reported
                    // error, matching the else branch below.
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            fragment.javaClass.simpleName, t))
                }
            }
            else -> {
                try {
                    fragment.adapter?.notifyDataSetChanged()
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            fragment.javaClass.simpleName, t))
                }
            }
        }
    }
}
