package com.sollario.timessdk.util.builder

import android.content.Context
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.ToolbarItem

/**
 * The privacy policy item of the settings menu: a web view of the policy's url under its label
 * (the default title when the config gives none).
 */
class PrivacyPolicyMenuBuilder(private val context: Context) {
    fun buildPrivacyItem(index: Int, label: String?, url: String?): ToolbarItem? {
        if (url.isNullOrEmpty()) return null
        val title = if (label.isNullOrEmpty()) context.getString(R.string.menu_privacyPolicy) else label
        return customViewItem("privacyPolicy", title, index, "webview", mapOf("VALUE" to title, "URI" to url))
    }
}
