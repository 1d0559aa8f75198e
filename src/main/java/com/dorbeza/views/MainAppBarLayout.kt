package com.dorbeza.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import com.freerange360.mpp.NYDN.R
import com.google.android.material.appbar.AppBarLayout

/**
 * The main screen's app bar as SwitchFunction0 kind 3 uses it: a search field (a SearchView within
 * it) and the trending bar's container (id trending_bar_container).
 */
class MainAppBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppBarLayout(context, attrs) {

    /** The container of the trending bar. */
    val trendingBarContainerLayout: View
        get() = findViewById<View>(R.id.trending_bar_container)!!

    /** Closes the search: the query is cleared, the field folds to its icon and the keyboard goes. */
    fun searchDismissSearch() {
        val search = findSearchView(this) ?: return
        search.setQuery("", false)
        search.clearFocus()
        search.isIconified = true
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun findSearchView(group: ViewGroup): SearchView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is SearchView) return child
            if (child is ViewGroup) findSearchView(child)?.let { return it }
        }
        return null
    }
}
