package com.selrator

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery

/**
 * A section shown as a web page (the "section_url" argument) that the reader can pull down to
 * reload (EditionPulloutQuery: the page reloads, and the spinner stops 10 s later).
 */
open class WebSectionFragment : Fragment() {

    lateinit var webView: WebView
    lateinit var pullToRefreshView: SwipeRefreshLayout

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        pullToRefreshView = SwipeRefreshLayout(inflater.context)
        pullToRefreshView.addView(webView)
        pullToRefreshView.setOnRefreshListener(EditionPulloutQuery(this, 0))
        arguments?.getString(ARG_SECTION_URL)?.let { webView.loadUrl(it) }
        return pullToRefreshView
    }

    companion object {
        const val ARG_SECTION_URL = "section_url"
    }
}
