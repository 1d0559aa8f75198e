package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.view.selection.SelectableTextView

/** The vertical list of one article's items. */
class ArticleContentView(context: Context) : RecyclerView(context) {
    init {
        layoutManager = LinearLayoutManager(context)
    }

    /** Lets the reader select (and copy) the text of the items shown, or not. */
    fun setSelectionEnabled(enabled: Boolean) {
        fun walk(view: View) {
            if (view is SelectableTextView) view.setTextIsSelectable(enabled)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        for (i in 0 until childCount) walk(getChildAt(i))
    }
}
