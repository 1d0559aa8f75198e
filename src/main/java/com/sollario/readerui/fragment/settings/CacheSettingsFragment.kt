/*
 * Supplies a settings screen with two cache items, a soft delete and a hard delete, and answers a
 * tap on either one with a confirmation dialog. buildSettingItems fills the list that the
 * SettingsFragment base shows through its adapter. onItemClick later maps a tapped view back to
 * that list through the position stored in its tag, then branches on the item's id. Failures are
 * reported to NewsstandManager as a ContentException tagged with the class name instead of being
 * thrown.
 */
package com.sollario.readerui.fragment.settings

import android.view.View

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.fragment.SettingsFragment

open class CacheSettingsFragment : SettingsFragment() {
    /**
     * Final, so a subclass can't change the item set. Items are added in a fixed order: soft
     * delete at index 0 and hard delete at index 1 when both are created. A null from
     * createSettingItem leaves that item out, and the next one moves up.
     */
    final override fun buildSettingItems(): ArrayList<SettingItem>? {
        try {
            val settingItems = ArrayList<SettingItem>()
            try {
                val softDeleteItem = createSettingItem(R.id.ps_settings_softDeleteCache, R.string.ps_settings_softDeleteCache)
                if (softDeleteItem != null) {
                    settingItems.add(softDeleteItem)
                }
                val hardDeleteItem = createSettingItem(R.id.ps_settings_hardDeleteCache, R.string.ps_settings_hardDeleteCache)
                if (hardDeleteItem != null) {
                    settingItems.add(hardDeleteItem)
                }
                settingItems.trimToSize()
                return settingItems
            } catch (e: Throwable) {
                // An error after the list exists returns whatever was added so far, for example
                // only the soft delete item if building the second one threw.
                NewsstandManager.reportException(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        "CacheSettingsFragment"
                    ).apply { internalException = e })
                return settingItems
            }
        } catch (e: Throwable) {
            // Reached only if creating the list or the inner report itself throws, and the caller
            // then gets null instead of a list.
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "CacheSettingsFragment"
                ).apply { internalException = e })
            return null
        }
    }

    final override fun onItemClick(v: View?) {
        try {
            val mPosition: Any? = v?.getTag(R.id.tag_metaPosition)
            // The tag must be a boxed Int other than -1. A missing tag, a tag of another type, or
            // -1 means the click is ignored.
            if (mPosition is Int && (mPosition as Int) != -1) {
                // The tag is used as an index into the adapter's current items, so it must match
                // the list from buildSettingItems. An out-of-range index or an entry that is not a
                // SettingItem throws and lands in the outer catch.
                val item: SettingItem? = adapter?.getItems()?.get((mPosition as Int)) as SettingItem?
                if (item != null) {
                    when (item.id) {
                        R.id.ps_settings_softDeleteCache -> {
                            try {
                                showConfirmDialog(
                                    R.string.ps_settings_softDelete,
                                    R.string.ps_settings_softDelete_message,
                                    { }
                                )
                            } catch (e: Throwable) {
                                NewsstandManager.reportException(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "CacheSettingsFragment"
                                    ).apply { internalException = e })
                            }
                        }
                        R.id.ps_settings_hardDeleteCache -> {
                            try {
                                showConfirmDialog(
                                    R.string.ps_settings_hardDelete_title,
                                    R.string.ps_settings_hardDelete_message,
                                    { }
                                )
                            } catch (e: Throwable) {
                                NewsstandManager.reportException(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "CacheSettingsFragment"
                                    ).apply { internalException = e })
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "CacheSettingsFragment"
                ).apply { internalException = e })
        }
    }

    companion object
}
