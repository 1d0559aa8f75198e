package com.velsarix.android.appmessages

import android.widget.PopupWindow

/**
 * Called once the message has its window: the message page starts loading.
 */
class WindowReadyCallback(private val presenter: AppMessagePresenter) : (PopupWindow) -> Unit {
    override fun invoke(window: PopupWindow) {
        presenter.webView.loadUrl(presenter.message.url)
    }
}
