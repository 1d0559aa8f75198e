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

/**
 * A section shown as a web page (the "section_url" argument) that the reader can pull down to
 * reload.
 */
open class WebSectionFragment : Fragment() {

    lateinit var webView: WebView
    lateinit var pullToRefreshView: SwipeRefreshLayout

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                pullToRefreshView.isRefreshing = false
            }
        }
        pullToRefreshView = SwipeRefreshLayout(inflater.context)
        pullToRefreshView.addView(webView)
        pullToRefreshView.setOnRefreshListener { webView.reload() }
        arguments?.getString(ARG_SECTION_URL)?.let { webView.loadUrl(it) }
        return pullToRefreshView
    }

    companion object {
        const val ARG_SECTION_URL = "section_url"
    }
}
