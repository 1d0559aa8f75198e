package com.sollario.timessdk.ui.fragment.reader.popover

import com.sollario.reader_sdk.component.action.Action

/**
 * A popover whose showing is tracked: it builds its page-viewed action and is told when viewed.
 */
interface ITrackableFragment {
    fun createPageViewedAction(): Action

    fun onPageViewed()
}
