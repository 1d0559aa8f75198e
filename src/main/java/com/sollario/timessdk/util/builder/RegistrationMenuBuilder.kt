package com.sollario.timessdk.util.builder

import android.content.Context
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.ToolbarItem

/**
 * The delete-account item of the settings menu, for logged-in accounts.
 */
class RegistrationMenuBuilder(private val context: Context) {
    fun buildDeleteAccountItem(index: Int): ToolbarItem? =
        customViewItem("deleteAccount", context.getString(R.string.menu_deleteAccount), index, "deleteAccount")
}
