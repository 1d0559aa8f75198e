package com.evrerel.flagship.features.articles

import android.content.Context
import android.util.SparseArray
import android.webkit.WebView
import com.evrerel.flagship.features.articles.models.EmbedModel

/**
 * The web views of an article's embeds, one per item position, kept so that an embed scrolled
 * away and back does not load again.
 */
class WebViewPool(private val context: Context) {
    private val views = SparseArray<WebView>()

    /** The web view of the embed at [position]; null when that item is no embed. */
    fun acquire(position: Int, items: ArrayList<Any>): WebView? {
        if (items.getOrNull(position) !is EmbedModel) return null
        return views.get(position) ?: WebView(context).also { views.put(position, it) }
    }
}
