package com.evrerel.flagship.features.articles

import android.view.View

/** An ad shown among an article's items. */
interface AdView {
    val view: View
    fun refresh()
    fun bind(info: AdViewInfo)
}
