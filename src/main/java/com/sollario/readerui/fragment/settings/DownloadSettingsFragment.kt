/*
 * Builds the download settings list: two switches, one for cellular downloads and one for
 * auto-download, plus a plain cleanup item. Each switch starts from readBooleanSetting under its
 * key. Every change is written back through saveBooleanSetting with the same key, which hands the
 * value to a DownloadSettingListener. Errors are reported to NewsstandManager instead of being
 * thrown.
 */
package com.sollario.readerui.fragment.settings

import android.widget.CompoundButton

import app.settings.DownloadSettingListener

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment

open class DownloadSettingsFragment : SettingsFragment() {
    final override fun buildSettingItems(): ArrayList<SettingItem>? {
        try {
            val settingItems = ArrayList<SettingItem>()
            try {
                // The switch's initial state is read once, when the list is built. Later toggles
                // don't re-read it; they go straight to saveBooleanSetting.
                val allowCellularItem =
                    createSettingItem(
                        R.id.ps_settings_allowDownloadOnCellular,
                        R.string.ps_settings_allowCellular,
                        readBooleanSetting("allowDownloadsOnCellular"),
                        object : CompoundButton.OnCheckedChangeListener {
                            override fun onCheckedChanged(
                                buttonView: CompoundButton,
                                isChecked: Boolean
                            ) {
                                // Runs on every toggle. The key string must match the one passed
                                // to readBooleanSetting above, because saveBooleanSetting maps
                                // only this exact key to kind 0 and any other key to kind 1.
                                saveBooleanSetting("allowDownloadsOnCellular", isChecked)
                            }
                        }
                    )
                if (allowCellularItem != null) {
                    settingItems.add(allowCellularItem)
                }
                val autoDownloadItem = createSettingItem(
                    R.id.ps_settings_autoDownload,
                    R.string.ps_settings_enableAutoDownload,
                    readBooleanSetting("allowAutoDownload"),
                    object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                            saveBooleanSetting("allowAutoDownload", isChecked)
                        }
                    }
                )
                if (autoDownloadItem != null) {
                    settingItems.add(autoDownloadItem)
                }
                // Built with the two-argument form, so this item gets no initial value and no
                // change listener.
                val downloadCleanupItem =
                    createSettingItem(R.id.ps_settings_downloadCleanup, R.string.ps_settings_downloadCleanup)
                if (downloadCleanupItem != null) {
                    settingItems.add(downloadCleanupItem)
                }
                settingItems.trimToSize()
                return settingItems
            } catch (e: Throwable) {
                // A failure partway through returns the items added so far, for example just the
                // cellular switch. The outer catch's null is reached only if creating the list or
                // this report throws.
                NewsstandManager.reportException(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        "DownloadSettingsFragment"
                    ).apply { internalException = e })
                return settingItems
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "DownloadSettingsFragment"
                ).apply { internalException = e })
            return null
        }
    }

    /**
     * The switches' changes go through DownloadSettingListener: the cellular switch as its kind 0,
     * auto-download as its other kind.
     */
    fun saveBooleanSetting(settingKey: String, value: Boolean) =
        DownloadSettingListener(this, if (settingKey == "allowDownloadsOnCellular") 0 else 1)(value)

    companion object
}
