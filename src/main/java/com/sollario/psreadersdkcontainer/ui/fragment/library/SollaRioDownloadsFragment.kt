package com.sollario.psreadersdkcontainer.ui.fragment.library

import androidx.fragment.app.Fragment

/**
 * The reader library's downloads list. Only its sort orders are in the build: the sort selector
 * (EmbeddedActionClickListener) offers them.
 */
class SollaRioDownloadsFragment : Fragment() {
    enum class SortOrder(val title: String) {
        NEWEST("Newest first"),
        OLDEST("Oldest first")
    }
}
