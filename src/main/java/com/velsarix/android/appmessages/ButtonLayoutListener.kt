package com.velsarix.android.appmessages

import android.view.ViewTreeObserver

/**
 * Keeps the close button on the top right corner of the message page, wherever the page was laid
 * out.
 */
class ButtonLayoutListener(private val presenter: AppMessagePresenter) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val page = presenter.webView
        val button = presenter.button
        button.x = (page.right - button.width).toFloat()
        button.y = page.top.toFloat()
    }
}
