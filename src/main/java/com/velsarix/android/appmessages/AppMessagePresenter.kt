package com.velsarix.android.appmessages

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.models.PNAppMessage

/**
 * Shows one in-app message: its page in a WebView placed for the message's position, with a close
 * button over the page's top right corner. The window itself is made by the caller and handed
 * back through [popupWindow].
 */
class AppMessagePresenter(val context: Context, val message: PNAppMessage) {
    val webView = WebView(context)
    val button = ImageButton(context)
    val view = FrameLayout(context)
    var isDismissed = false
        private set
    var popupWindow: PopupWindow? = null

    init {
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        val margin = (24 * context.resources.displayMetrics.density).toInt()
        val params = when (message.getPosition(context)) {
            PNAppMessagePosition.TOP -> FrameLayout.LayoutParams(match, wrap, Gravity.TOP)
            PNAppMessagePosition.BOTTOM -> FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM)
            PNAppMessagePosition.CENTER -> FrameLayout.LayoutParams(match, wrap, Gravity.CENTER)
                .apply { setMargins(margin, margin, margin, margin) }
            PNAppMessagePosition.FULLSCREEN -> FrameLayout.LayoutParams(match, match)
        }
        view.addView(webView, params)
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        button.contentDescription = "Close"
        button.setBackgroundColor(0)
        button.setOnClickListener { dismiss() }
        view.addView(button, FrameLayout.LayoutParams(wrap, wrap))
    }

    /** Closes the message; its window, if it has one, goes away. Later calls do nothing. */
    fun dismiss() {
        if (isDismissed) return
        isDismissed = true
        val window = popupWindow
        popupWindow = null
        window?.dismiss()
    }
}
