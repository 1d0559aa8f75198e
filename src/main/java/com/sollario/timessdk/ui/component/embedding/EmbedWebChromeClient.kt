package com.sollario.timessdk.ui.component.embedding

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** The embed modal's load progress: the bar follows it and goes once the page is complete. */
class EmbedWebChromeClient(private val progressBar: ProgressBar?) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressBar?.progress = newProgress
        progressBar?.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
