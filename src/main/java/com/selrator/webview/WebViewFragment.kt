/*
 * Builds a WebView in code with JavaScript and DOM storage turned on and loads the url argument
 * into it. Page start and page finish are wired to the host activity's progress callbacks. The
 * host is looked up once, when the view is created. A host that does not implement the listener
 * gets no progress callbacks and no cookie call. The WebView is destroyed and released in
 * onDestroyView.
 */
package com.selrator.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * Shows the page named by the "web_url_param" argument in a WebView. Links stay in the view. A
 * host implementing [WebViewEventsListener] shows progress while a page loads and decides on
 * third-party cookies.
 */
open class WebViewFragment : Fragment() {

    var webView: WebView? = null

    interface WebViewEventsListener {
        fun showProgressBar()
        fun hideProgressBar()
        fun enableThirdPartyCookies(view: WebView)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A safe cast, so a host of any other type yields null and every listener call below is
        // skipped.
        val listener = activity as? WebViewEventsListener
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener?.showProgressBar()
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.hideProgressBar()
            }
        }
        listener?.enableThirdPartyCookies(view)
        // webView is non-null only from here until onDestroyView.
        webView = view
        // With no arguments, or no url among them, the view stays blank.
        arguments?.getString("web_url_param")?.let { view.loadUrl(it) }
        return view
    }

    override fun onDestroyView() {
        // The view is destroyed before the reference is cleared, while it can still be reached.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
