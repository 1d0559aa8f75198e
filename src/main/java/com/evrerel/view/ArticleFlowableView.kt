package com.evrerel.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** Wraps an item that the article's text flows beside; [contentView] is the wrapped item. */
class ArticleFlowableView(context: Context) : FrameLayout(context) {
    lateinit var contentView: View
}
