/*
 * Turns a Boolean switch change into a download setting for a DownloadSettingsFragment. It either
 * calls into the fragment or writes a shared preference.
 */
package app.settings

import android.content.Context

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.settings.DownloadSettingsFragment

/**
 * selector picks the branch: 0 sets the fragment's cellular-downloads choice; any other value stores it
 * as the "allowAutoDownload" preference.
 */
class DownloadSettingListener(val fragment: DownloadSettingsFragment, val selector: Int) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        when (selector) {
            0 -> {
                // The fragment is used through its SettingsFragment type to reach
                // setAllowDownloadsOnCellular.
                var downloadSettingsFragment: SettingsFragment = fragment
                downloadSettingsFragment.setAllowDownloadsOnCellular(value)
            }
            else -> try {
                val context = fragment.activity
                val sharedPreferences = context?.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)
                // With no attached activity, context is null and nothing is written. apply updates
                // the in-memory preferences at once, while the write to disk happens
                // asynchronously.
                val editor = if (context != null && sharedPreferences != null) sharedPreferences.edit() else null
                editor?.putBoolean("allowAutoDownload", value)
                editor?.apply()
            } catch (e: Throwable) {
                val exception = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
                exception.setInternalException(e)
                NewsstandManager.Companion.reportException(exception)
            }
        }
    }
}
