package com.sollario.timessdk.ui.fragment.withtoolbar

/**
 * The published editions under the reader's toolbar. Its download progress bar shows while the
 * toolbar's items show, or always with [forceShowProgress]; never with [progressDisabled].
 */
open class PublishedEditionsWithToolbarFragment : EditionsWithToolbarFragment() {
    @JvmField
    var progressDisabled = false

    @JvmField
    var forceShowProgress = false
}
