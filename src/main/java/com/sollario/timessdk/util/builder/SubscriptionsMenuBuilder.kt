package com.sollario.timessdk.util.builder

import android.content.Context
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.ToolbarItem

/**
 * The subscribe and restore-purchases items of the settings menu.
 */
class SubscriptionsMenuBuilder(private val context: Context) {
    fun buildSubscribeItem(index: Int): ToolbarItem? =
        customViewItem("Subscribe", context.getString(R.string.menu_subscribe), index, "subscribe")

    fun buildRestoreItem(index: Int): ToolbarItem? =
        customViewItem("restorePurchases", context.getString(R.string.menu_restorePurchases), index, "restorePurchases")
}
