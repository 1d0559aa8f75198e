package com.velsarix.android.appmessages

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.RelativeLayout
import com.velsarix.android.PulloutWriteTask
import com.velsarix.android.PushSDK
import com.velsarix.android.SwipeDismissLayout
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.models.PNAppMessage
import com.velsarix.android.webview.AppMessageWebBridge
import com.velsarix.android.webview.EcommWebBridge
import com.velsarix.android.webview.PushNotificationsWebBridge

/**
 * Shows one in-app message: its page in a WebView with a close button over the page's top right
 * corner, the two placed as one card for the message's position inside a SwipeDismissLayout (a
 * dismissible message's card is swiped away up or down). The page reaches the SDK through three
 * JavaScript bridges: the message's own (PNAppMessages), e-commerce (PNEComm) and push
 * (PNPushNotifications), each taking postMessage(json). The window itself is made by the caller and handed back through [popupWindow].
 */
@SuppressLint("SetJavaScriptEnabled")
class AppMessagePresenter(val context: Context, val message: PNAppMessage, controller: AppMessageController) {
    val webView = WebView(context)
    val button = ImageButton(context)
    private val card = FrameLayout(context)
    private val layout = SwipeDismissLayout(context, message.isDismissible())
    val view: ViewGroup = layout
    var isDismissed = false
        private set
    var popupWindow: PopupWindow? = null
    /** The page's size in pixels as last set (DownloadProgressUpdater's resize step); 0 before. */
    var width = 0
    var height = 0

    init {
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        val margin = (24 * context.resources.displayMetrics.density).toInt()
        val position = message.getPosition(context)
        val params = when (position) {
            PNAppMessagePosition.TOP -> RelativeLayout.LayoutParams(match, wrap).apply { addRule(RelativeLayout.ALIGN_PARENT_TOP) }
            PNAppMessagePosition.BOTTOM -> RelativeLayout.LayoutParams(match, wrap).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
            PNAppMessagePosition.CENTER -> RelativeLayout.LayoutParams(match, wrap)
                .apply { addRule(RelativeLayout.CENTER_IN_PARENT); setMargins(margin, margin, margin, margin) }
            PNAppMessagePosition.FULLSCREEN -> RelativeLayout.LayoutParams(match, match)
        }
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(AppMessageWebBridge(controller), "PNAppMessages")
        webView.addJavascriptInterface(EcommWebBridge(PushSDK.ecomm, webView), "PNEComm")
        webView.addJavascriptInterface(PushNotificationsWebBridge(PushSDK.pushNotifications, webView), "PNPushNotifications")
        card.addView(webView, FrameLayout.LayoutParams(match, if (position == PNAppMessagePosition.FULLSCREEN) match else wrap))
        layout.position = position
        layout.addView(card, params)
        layout.draggableChild = card
        layout.callbacks = object : PulloutWriteTask {
            override fun onDismissed() = dismiss()
        }
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        button.contentDescription = "Close"
        button.setBackgroundColor(0)
        button.setOnClickListener { dismiss() }
        card.addView(button, FrameLayout.LayoutParams(wrap, wrap))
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
