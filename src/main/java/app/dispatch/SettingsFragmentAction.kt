/*
 * Supplies one SettingsFragment action per id as a no-argument function returning Any. Id 0
 * returns the auto-clean label as a String, id 1 deletes bookmarks, and any other id clears the
 * cache; the last two return Unit.
 */
package app.dispatch

import androidx.fragment.app.Fragment

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment

class SettingsFragmentAction(@JvmField val fragment: SettingsFragment, @JvmField val id: Int) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                val fragment: Fragment = this.fragment
                // An interval of 7 becomes "7 " followed by the days string resource, while -1
                // becomes the literal "Never". Id 0 has no try, so exceptions here reach the
                // caller.
                val interval = ReaderManagerInstance.getInstance().getAutoCleaner().getSelectedInterval().toString()
                return if (interval.equals("-1", ignoreCase = true)) "Never"
                else interval + " " + fragment.getString(R.string.ps_settings_days)
            }
            1 -> {
                try {
                    this.fragment.deleteBookmarks()
                } catch (e: Throwable) {
                    report(e)
                }
                return Unit
            }
            else -> {
                try {
                    this.fragment.clearCache()
                } catch (e: Throwable) {
                    report(e)
                }
                return Unit
            }
        }
    }

    /**
     * The throwable is attached as the internal exception of a ContentException tagged
     * SettingsFragment and reported through NewsstandManager.
     */
    private fun report(e: Throwable) {
        val exception = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
        exception.setInternalException(e)
        NewsstandManager.Companion.reportException(exception)
    }
}
