/*
 * Renders an article embed in a WebView, choosing how to load it from the EmbedModel's type and
 * content. bind uses the holder's own WebView, while attachView moves a supplied WebView into this
 * holder's container and makes it the holder's webView before rendering. Facebook and Twitter
 * embeds are wrapped in HTML and loaded against a fixed base URL. Election embeds load either as
 * an iframe or as a URL, and all other types go through renderEmbedWithCustomWebViewHeight, which
 * can resize the view to the page height.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.EmbedModel
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

class WebContentViewHolder(view: View) : ArticleContentViewHolder(view) {
    companion object {
        /**
         * Enables JavaScript and installs a new WebChromeClient on every call. A default
         * WebViewClient is set only when isWebViewClient is true; passing false leaves any
         * existing client in place.
         */
        fun configureWebView(webView: WebView, isWebViewClient: Boolean) {
            webView.settings.apply {
                javaScriptEnabled = true
            }
            webView.webChromeClient = WebChromeClient()
            if (isWebViewClient)
                webView.webViewClient = WebViewClient()
        }
    }
    private val TAG = "WebContentViewHolder"

    private val ENCODING = "UTF-8"
    private val mimeType = "text/html"
    private val facebookType = "facebook"
    private val twitterType = "twitter"
    private val electionsType = "elections"
    private val genericType = "generic"
    private val facebookUrl = "https://www.facebook.com"
    private val twitterBaseUrl = "https://x.com/"

    private val datawrapperType = "datawrapper"
    private val floUri = "flo.uri"
    private val documentCloudType = "embed.documentcloud"

    /**
     * Script evaluated once a Datawrapper embed has finished loading; it returns the page
     * height multiplied by the device pixel ratio.
     */
    private val trimmedScript = """(function() {
    var height = document.body.scrollHeight;
    var devicePixelRatio = window.devicePixelRatio;
    return height * devicePixelRatio;
})();
""".trim { it <= ' ' } // remove leading and trailing whitespace

    var webView: WebView = view.requireViewById(R.id.web_view)
    private val webViewContainer: ConstraintLayout = view.requireViewById(R.id.web_view_container)

    override fun bind(
        item: Any?,
        position: Int,
        recyclerAdapterHelper: RecyclerAdapterHelper
    ) {
        this.item = item

        val embedModel = item as EmbedModel
        webView.tag = embedModel.content

        // Types other than facebook, twitter and elections, including generic, use the
        // custom-height path.
        when (embedModel.type) {
            facebookType -> renderFacebookEmbed(embedModel, webView)
            twitterType -> renderTwitterEmbed(embedModel, webView)
            electionsType -> renderFloEmbed(embedModel, webView)
            else -> renderEmbedWithCustomWebViewHeight(embedModel, webView)
        }
    }

    override fun attachView(
        item: Any?,
        recyclerAdapterHelper: RecyclerAdapterHelper,
        view: WebView
    ) {
        this.item = item
        val embedModel = item as EmbedModel
        // Move the given web view from its current parent into this holder's container
        val parent = view.parent as? ViewGroup
        // removeAllViews clears every child of the old parent, not only this web view, before the
        // view is added to this holder's container.
        parent?.removeAllViews()
        webViewContainer.removeAllViews()
        webViewContainer.addView(view)
        // Reassigning the property matters because the Datawrapper height callback resizes
        // whichever view this property holds.
        webView = view
        when (embedModel.type) {
            facebookType -> renderFacebookEmbed(embedModel, webView)
            twitterType -> renderTwitterEmbed(embedModel, webView)
            electionsType -> renderFloEmbed(embedModel, webView)
            genericType -> renderEmbedWithCustomWebViewHeight(embedModel, webView)
            else -> renderEmbedWithCustomWebViewHeight(embedModel, webView)
        }
    }

    private fun renderFacebookEmbed(item: EmbedModel, webView: WebView) {
        configureWebView(webView,false)

        // Full-width HTML wrapper around the Facebook embed
        val html = "<center>" + """
        <html>
          <head>
            <meta name="viewport" content="width=device-width, initial-scale=1">
            <style>
              /* Force Facebook embed elements to use full width */
              .fb-post, .fb_iframe_widget, .fb_iframe_widget span, .fb_iframe_widget span iframe {
                width: 100% !important;
              }
            </style>
          </head>
          <body style="margin:15; padding:0;">
            ${item.content}
          </body>
        </html>
        """ + "</center>"

        // Using the Facebook origin as the base URL lets relative and protocol-relative references
        // in the embed resolve against it.
        webView.loadDataWithBaseURL(facebookUrl, html, mimeType, ENCODING, null)
    }

    private fun renderTwitterEmbed(item: EmbedModel, webView: WebView) {
        configureWebView(webView,false)

        val html = "<center>${item.content}</center>"

        webView.loadDataWithBaseURL(twitterBaseUrl, html, mimeType, ENCODING, null)
    }

    /**
     * This URL is used for loading FLO URLs for elections featured on the app.
     */
    private fun renderFloEmbed(embedModel: EmbedModel, webView: WebView) {
        // A WebViewClient is installed first; the second call with false inside the branch does
        // not remove it.
        configureWebView(webView,true)

        // Content containing flo.uri is wrapped in a fixed-height iframe and loaded as data; other
        // content is treated as a URL and loaded directly.
        if (embedModel.content.contains(floUri)) {
            configureWebView(webView,false)

            val html = """
                <iframe src="${embedModel.content}" width="100%%" height="600px" allowfullscreen="yes" scrolling="yes" class="iframe"></iframe>
                """.trimIndent().trim { it <= ' ' }

            webView.loadData(html, mimeType, ENCODING)
        }
        else {
            webView.loadUrl(embedModel.content)
        }
    }

    private fun renderEmbedWithCustomWebViewHeight(embedModel: EmbedModel, webView: WebView) {
        configureWebView(webView,true)
        // DOM storage is enabled for every embed on this path, including the plain URL case.
        webView.settings.domStorageEnabled = true

        if (embedModel.content.contains(datawrapperType)) {
            configureWebView(webView,true)
            // This client replaces the default one so that, after each page load, the page height
            // is measured and applied to the view.
            webView.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    // Example: scrollHeight 400 with devicePixelRatio 2.5 yields "1000", so the
                    // layout height becomes 1000 px; a result that does not parse as a number
                    // leaves the height unchanged.
                    webView.evaluateJavascript(trimmedScript) { result ->
                        // The script result is the content height in physical pixels
                        result.toFloatOrNull()?.let { height ->
                            this@WebContentViewHolder.webView.layoutParams.height = height.toInt()
                            this@WebContentViewHolder.webView.requestLayout()
                        }
                    }
                }
            }
            webView.loadUrl(embedModel.content)
        }
        else if (embedModel.content.contains(documentCloudType)) {
            try {
                configureWebView(webView,true)
                // The wrapper div uses a percentage padding-bottom to give the iframe a height
                // proportional to its width, with the iframe absolutely positioned to fill it.
                val html = """
                <div style="left: 0; width: 100%; height: 50%; position: relative; padding-bottom: 77.25%; padding-top: 80px;" scrolling="yes">
                    <iframe src="${embedModel.content}" style="top: 0; left: 0; width: 100%; height: 100%; position: absolute; border: 0;" allowfullscreen; scrolling="yes"></iframe>
                </div>
            """.trimIndent()

                webView.loadData(html, mimeType, ENCODING)
            }
            catch (e: Exception) {
                // A failure while building or loading the DocumentCloud HTML is logged and the web
                // view is left as it was.
                Log.e(TAG, e.stackTraceToString())
            }
        }
        else {
            webView.loadUrl(embedModel.content)
        }
    }
}
