/*
 * Hosts a reader template or web page in a WebView and, for "templateArticle" templates that do
 * not scroll, turns the horizontally laid-out content into snapping pages. loadUrl picks the
 * template html from the courier and a base URL from the page URL or content directory, and
 * loadContent runs 333 ms later. pageFinished waits until the WebView has a size, then initPage2
 * sets the page up through JavaScript. pageCount comes from the scroll extent reported by
 * SnappingWebView divided by pageWidth, and it drives the dot progress bar. Swipes and
 * onWebViewScroll move currentPage, scrollToPage animates scrollX to it, and swipe paging and the
 * page count update run only while currentScale equals initialScale. Links leave the page as
 * reader actions, and page scripts call back through the "AndroidInterface" bridge.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.SnappingWebView
import com.sollario.utilities.NetworkUtils

import kotlin.math.roundToInt

/**
 * The class is open, so other fragments can extend it. Type-specific behaviour keys on
 * mContentType from the parent and templateType from the arguments. Nearly every callback wraps
 * its body in a catch that reports to ReaderManager, so exceptions do not reach the framework.
 */
open class TemplateWebViewFragment : PopupWebViewFragment() {

    /**
     * Recomputes pageCount and rebuilds the dot bar, but only while unzoomed. With more than one
     * page and a bar present, it removes and then re-posts itself with no delay, so it keeps
     * running on each pass of mHandler's queue. It stops when the zoom changes or the bar is
     * released; a count of one or less hides the bar instead. The setup callback sends new scroll
     * extents back through onRecalculatedScroll.
     */
    internal val mDotProgressUpdater: Runnable = Runnable {
        try {
            if (initialScale == currentScale) {
                Log.d("zoomtest", "mDotProgressUpdater: calculatePageCount")
                calculatePageCount()
                mHandler?.removeCallbacks(mDotProgressUpdater)
                if (pageCount > 1) {
                    dotProgressBar?.let { progressBar ->
                        progressBar.setup(currentPage, pageCount) { scrollX -> onRecalculatedScroll(scrollX) }
                        mHandler?.postDelayed(mDotProgressUpdater, 0)
                    }
                } else {
                    dotProgressBar?.visibility = View.GONE
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    /**
     * Keeps the dot bar's highlighted page in step with a scroll. It runs only for a
     * templateArticle that is not plain web content, while no snap animation is running and the
     * view is zoomed away from initialScale. onWebViewScroll posts it; unzoomed swipes set
     * currentPage in onMotionUp instead.
     */
    internal val mScroller: Runnable = Runnable {
        try {
            if (!animating && "templateArticle".equals(
                    templateType,
                    true
                ) && mContentType != CONTENT_TYPE_WEBVIEW && initialScale != currentScale
            ) {
                calculateCurrentPage()
                dotProgressBar?.setCurrentPage(currentPage)
                Log.d("zoomtest", "mScroller: $currentPage")
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_template_webview
    }

    /**
     * Reads the template keys after the parent has taken its own arguments. loadUrl reads the same
     * keys again from arguments, so both paths see the same values. A missing templateType becomes
     * an empty string, and missing booleans become false.
     */
    override fun setupArguments(bundle: Bundle?) {
        super.setupArguments(bundle)
        if (bundle != null) {
            try {
                mArticleId = bundle.getString("popupContent")
                templateType = bundle.getString("templateType", "")
                templateScrolling = bundle.getBoolean("templateIsScrolling")
                multicolumn = bundle.getBoolean("templateIsMulticolumn")
            } catch (ex: Exception) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        ex
                    )
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The bar is looked up here and released in releaseListeners, so the runnables reach
            // it only through the nullable field.
            dotProgressBar = view.findViewById(R.id.dotProgressBar)
            // Fires after the debounce in onRecalculatedScroll and restarts mDotProgressUpdater
            // for templateArticle only. It removes any queued copy first, so only one copy is
            // pending.
            mRecalculateRunnable = Runnable {
                if ("templateArticle".equals(templateType, true)) {
                    mHandler?.removeCallbacks(mDotProgressUpdater)
                    mHandler?.postDelayed(mDotProgressUpdater, 0)
                }
            }
            mWebView.setOnRecalculatedScrollCallback { scrollX -> onRecalculatedScroll(scrollX) }

            // Swipe paging is installed only for a non-scrolling templateArticle that is not plain
            // web content. The casts assume the layout's WebView is a SnappingWebView.
            if (mContentType != CONTENT_TYPE_WEBVIEW && !templateScrolling && "templateArticle".equals(templateType, true)) {
                (mWebView as SnappingWebView).setShouldSnapToPage(true)
                (mWebView as SnappingWebView).setTouchListener(object : SnappingWebView.TouchListener {
                    // Consumes a finished gesture only when it moved and the view is unzoomed, not
                    // blocked, not animating and touched by one finger; otherwise it returns false
                    // and the WebView handles the gesture. A short swipe keeps currentPage and
                    // just snaps back to it. Example: on page 2 of 3, a long swipe with direction
                    // 1 gives target 3, which fails targetPage < pageCount, so page 2 is
                    // re-snapped.
                    override fun onMotionUp(direction: Int, distance: Int, event: MotionEvent): Boolean {
                        if (distance != 0) {
                            try {
                                if (initialScale == currentScale
                                    && !mWebView.shouldBlockTouch()
                                    && !animating
                                    && event.pointerCount == 1
                                ) {
                                    // only a swipe past the paging slop moves to the neighbouring page
                                    if (distance > ViewConfiguration.get(mWebView.context).scaledPagingTouchSlop) {
                                        val targetPage = currentPage + direction
                                        // While pageCount is still 0, only the lower bound
                                        // applies, so a swipe can move forward before the count is
                                        // known.
                                        if (targetPage >= 0 && (pageCount <= 0 || targetPage < pageCount)) {
                                            currentPage = targetPage
                                        }
                                    }
                                    Log.d("zoomtest", "motionUp $currentPage")
                                    scrollToPage()
                                    return true
                                }
                            } catch (throwable: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG,
                                        throwable
                                    )
                                )
                            }
                        }
                        return false
                    }
                })
            }

            // The platform's short animation time serves both as the snap duration and as the
            // extra wait before touch is unblocked.
            animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

            // Removes any listener left from an earlier view before making a new one, so repeated
            // view creation does not stack listeners.
            mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(rootLayoutListener)
            // pageWidth follows the fragment view's measured width and ignores zero widths seen
            // before layout. This makes it ready for calculatePageCount and scrollToPage.
            rootLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val width = view.measuredWidth
                if (width > 0 && width != pageWidth) {
                    pageWidth = width
                }
            }
            view.viewTreeObserver.addOnGlobalLayoutListener(rootLayoutListener)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    internal fun onRecalculatedScroll(scrollX: Int) {
        // Debounces extent reports: a new value is stored and mRecalculateRunnable is rescheduled
        // 333 ms out, so a burst of reports leads to one recount after the last. Reporting the
        // stored value again does nothing.
        try {
            if (mContentType != CONTENT_TYPE_WEBVIEW
                && "templateArticle".equals(templateType, true)
                && recalculatedScrollX != scrollX
            ) {
                recalculatedScrollX = scrollX
                Log.d("zoomtest", "OnRecalculatedScroll: $scrollX")
                mWebView.removeCallbacks(mRecalculateRunnable)
                mWebView.postDelayed(mRecalculateRunnable, 333)
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    override fun loadUrl() {
        // Works out the html to show and the base URL it resolves against, then hands both to
        // loadContent. Each missing input (web view, arguments, target or base) ends the load, and
        // in debug builds a stack trace names which one.
        try {
            if (mWebView != null) {
                val args: Bundle? = arguments
                if (args != null) {
                    mArticleId = args.getString("popupContent")
                    templateType = args.getString("templateType", "")
                    templateScrolling = args.getBoolean("templateIsScrolling")
                    multicolumn = args.getBoolean("templateIsMulticolumn")

                    val templateAppendToUrl: String? =
                        args.getString("templateAppendToUrl")

                    var target: String? = null
                    // The courier target is fetched once and cached, and later loads reuse it
                    // until resetFirstLoad clears it. Only a String from the courier counts as a
                    // target.
                    if (TextUtils.isEmpty(courierTarget)) {
                        if (args.containsKey("arg_courier_id")) {
                            val obj =
                                SdkManagerInstance.getInstance()?.readerManager?.courierManager?.obtainObjectFromBundle(
                                    args
                                )

                            if (obj is String) {
                                target = obj
                                courierTarget = obj
                            } else if (Consts.isDebug) {
                                Exception("NoBundledTarget()").printStackTrace()
                            }
                        } else if (Consts.isDebug) {
                            Exception("NoCourierId()").printStackTrace()
                        }
                    } else {
                        target = courierTarget
                    }

                    if (!TextUtils.isEmpty(target)) {

                        var urlToBaseFrom: String? = null
                        // Template pages resolve against the directory of mUrl, keeping the
                        // trailing slash: "a/templates/t.html" gives "a/templates/". Plain web and
                        // advert content use mUrl itself, and anything else uses the local content
                        // directory with a file scheme. The "templates" test wins even for the web
                        // and advert types.
                        if (mUrl.contains("templates")) {
                            urlToBaseFrom = mUrl.substring(0, mUrl.lastIndexOf("/") + 1)
                        } else if (mContentType == CONTENT_TYPE_WEBVIEW || mContentType == "advert") {
                            urlToBaseFrom = mUrl
                        } else {
                            val contentDir: String? = args.getString("popupContentDir")
                            if (contentDir != null && contentDir.isNotEmpty()) {
                                urlToBaseFrom = "file://$contentDir"
                            }
                        }

                        var rootUrl: String? = urlToBaseFrom

                        // The suffix is appended as raw text, and only onto a non-empty base.
                        // Example: base "a/templates/" with suffix "?x=1" becomes
                        // "a/templates/?x=1".
                        if (!TextUtils.isEmpty(templateAppendToUrl)) {
                            if (rootUrl != null && rootUrl.isNotEmpty()) {
                                rootUrl = "${rootUrl}${templateAppendToUrl}"
                            }
                        }

                        if (rootUrl != null && rootUrl.isNotEmpty()) {
                            // The load is posted to the WebView's queue and starts 333 ms later.
                            mWebView?.postDelayed(
                                Runnable { loadContent(rootUrl, target) }, 333
                            )
                        } else if (Consts.isDebug) {
                            Exception("NoRootUrl()").printStackTrace()
                        }
                    } else if (Consts.isDebug) {
                        Exception("NoBundledTarget()").printStackTrace()
                    }
                } else if (Consts.isDebug) {
                    Exception("NoArgs()").printStackTrace()
                }
            } else if (Consts.isDebug) {
                Exception("NoWebView()").printStackTrace()
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    /**
     * Loads the template (target, the courier's html) with rootUrl as its base, or plain web
     * content from rootUrl; run 333 ms after loadUrl.
     */
    fun loadContent(rootUrl: String?, target: String?) {
        // Both arguments must be non-null even for plain web content, where only rootUrl is used.
        // With no network, the offline view is shown and the content listener gets a
        // CONNECTION_ERROR instead of a load. Template html loads with the web view hidden, and
        // initPage2 shows it again for every case except multicolumn articles.
        try {
            if (mWebView != null && rootUrl != null && target != null) {
                if (mContentType == CONTENT_TYPE_WEBVIEW) {
                    if (NetworkUtils.isNetworkAvailable(mWebView.context)) {
                        mWebView.loadUrl(rootUrl)
                    } else {
                        showOfflineView()
                        webViewContentLoadListener?.failed(
                            ContentException(
                                ContentException.Reason.CONNECTION_ERROR,
                                TAG
                            )
                        )
                    }
                } else {
                    showHideWebView(false)
                    // the courier target holds the template html itself
                    mWebView.loadDataWithBaseURL(rootUrl, target, "text/html", "UTF-8", "")
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    override fun overrideUrl(view: WebView?, url: Uri?): Boolean {
        // Outside plain web content, http and https links are not followed in place but sent as an
        // OPEN_URI action. Mailto links become OPEN_EMAIL in any content type. Returning true
        // tells the WebView the link is handled; all other links go to the parent.
        if (url != null) {
            try {
                // The scheme match ignores case, so "HTTP" counts too.
                if (CONTENT_TYPE_WEBVIEW != mContentType && url.scheme != null
                    && (url.scheme!!.startsWith("http", true) || url.scheme!!.startsWith(
                        "https",
                        true
                    ))
                ) {
                    // The external query parameter is appended when set. If that throws, the error
                    // is reported and the original link is used.
                    val linkUrl: Uri = try {
                        if (externalQueryParam?.isNotEmpty() == true) {
                            Uri.parse(
                                PSUtils.appendQueryParamToUrl(
                                    url.toString(),
                                    externalQueryParam
                                )
                            )
                        } else {
                            url
                        }
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG,
                                ex
                            )
                        )
                        url
                    }

                    val action = Action()
                    action.setName(Action.ActionName.OPEN_URI)
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(
                        action
                    )
                    // Links ending in ".pdf" open in "pdfFragment" or "browser", depending on the
                    // openPdfLinksInFragment flag; other links open in "webview". The test runs on
                    // the whole string, so a pdf link with text after the extension goes to
                    // "webview".
                    action.addParam(
                        Action.ActionParam.CUSTOM_VIEW,
                        if (linkUrl.toString()
                                .endsWith(".pdf")
                        ) if (resources.getBoolean(R.bool.flag_reader_openPdfLinksInFragment)) "pdfFragment" else "browser" else CONTENT_TYPE_WEBVIEW
                    )
                    action.addParam(Action.ActionParam.URI, linkUrl.toString())
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
                    return true
                } else if (url.scheme!!.startsWith("mailto", true)) {
                    val action = Action()
                    action.setName(Action.ActionName.OPEN_EMAIL)
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(
                        action
                    )
                    action.addParam(
                        Action.ActionParam.EMAIL,
                        url.toString().replace("mailto:", "")
                    )
                    SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
                    return true
                }
            } catch (throwable: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        throwable
                    )
                )
            }
        }
        return super.overrideUrl(view, url)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        try {
            // currentScale drives every zoom check in the class. Unzoomed, vertical scroll stays
            // disabled unless this is plain web content with templateScrolling set. Once zoomed,
            // vertical scroll is always enabled.
            currentScale = newScale
            mWebView?.apply {
                if (initialScale == currentScale) {
                    setDisableVerticalScroll(
                        CONTENT_TYPE_WEBVIEW != mContentType || !templateScrolling
                    )
                } else {
                    setDisableVerticalScroll(false)
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
        Log.d("zoomtest", "onScaleChanged: old: $oldScale, new: $currentScale")
    }

    override fun onPause() {
        try {
            // Tells the page script it is no longer active before the parent pauses. The empty
            // callback ignores the result, and a failure is only printed.
            mWebView?.evaluateJavascript("javascript:onUnactivePage();") { }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Read before super runs, so the comparison uses the orientation held before the parent
        // handles the change.
        val changedOrientation: Boolean = mCurrentOrientation != newConfig.orientation

        super.onConfigurationChanged(newConfig)

        if (changedOrientation) {
            try {
                if (mWebView != null && !TextUtils.isEmpty(mUrl)) {
                    showHideWebView(false)

                    // Only "templateSection", matched with exact case, reloads in place. Any other
                    // type drops the WebView reference, after which pageFinished ignores callbacks
                    // and loadUrl stops at its web view check.
                    if (CONTENT_TYPE_TEMPLATE_SECTION == templateType) {
                        mWebView?.reload()
                    } else {
                        mWebView = null
                    }
                }
            } catch (ex: Exception) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        ex
                    )
                )
            }
        }
    }

    override fun pageFinished(view: WebView, url: String) {
        if (mWebView != null) {
            try {
                // initPage2 needs a real size. If the view is already measured, it runs at once.
                // Otherwise a one-shot layout listener waits for the first non-zero size, then
                // removes itself and clears the field so it cannot run twice.
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    pageWidth = view.measuredWidth
                    initPage2(view.measuredWidth, view.measuredHeight)
                } else {
                    // Removes a listener left by an earlier load, so only the newest one waits.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(webViewLayoutListener)

                    webViewLayoutListener =
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                try {
                                    if (view.measuredWidth > 0
                                        && view.measuredHeight > 0
                                        && null != webViewLayoutListener
                                    ) {
                                        webViewLayoutListener = null
                                        view.viewTreeObserver
                                            .removeOnGlobalLayoutListener(this)
                                        initPage2(view.measuredWidth, view.measuredHeight)
                                    }
                                } catch (throwable: Throwable) {
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            TAG,
                                            throwable
                                        )
                                    )
                                }
                            }
                        }

                    view.viewTreeObserver.addOnGlobalLayoutListener(webViewLayoutListener)
                }
            } catch (throwable: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        throwable
                    )
                )
            }

            // The parent is told of the finish only while a WebView is attached, after the size
            // handling has been set up.
            super.pageFinished(view, url)
        }
    }

    override fun onWebViewScroll(l: Int, t: Int, oldl: Int, oldt: Int) {
        try {
            // Coalesces scroll events: any queued mScroller is removed before posting, so a burst
            // of scrolls leads to one update on mUIHandler. Skipped during snap animations and for
            // scrolling templates.
            if (!animating
                && !templateScrolling
                && "templateArticle".equals(templateType, true)
            ) {
                mUIHandler?.removeCallbacks(mScroller)
                mUIHandler?.post(mScroller)
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    override fun onDestroyView() {
        // Both view and fragment destruction release listeners. releaseListeners nulls each field,
        // so the second call finds nothing left to remove.
        releaseListeners()
        super.onDestroyView()
    }

    override fun onDestroy() {
        releaseListeners()
        super.onDestroy()
    }

    override fun setupCookies() {
        super.setupCookies()
        try {
            // When cookies are not forced on, third-party cookies are accepted only for a
            // logged-in user or one with a subscription, and refused otherwise. This replaces
            // whatever the parent set.
            if (!mForceEnableCookies) {
                val enableCookies =
                    SdkManagerInstance.getInstance()?.readerManager?.securityManager?.isLoggedIn == true
                            || SdkManagerInstance.getInstance()?.readerManager?.securityManager?.hasSubscription() == true
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, enableCookies)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    ex
                )
            )
        }
    }

    override fun setupWebSettings() {
        super.setupWebSettings()
        try {
            val settings: WebSettings = mWebView.settings
            // Dark-mode rendering is turned off so pages keep their own colours: algorithmic
            // darkening from API 33 on, and force dark below that. Each applies only when the
            // installed WebView supports the feature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                }
            } else {
                if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }

            // Single-column templates get a wide viewport at 100 percent initial scale.
            // Multicolumn and plain web content keep the parent's viewport settings.
            if (!multicolumn && CONTENT_TYPE_WEBVIEW != mContentType) {
                settings.useWideViewPort = true
                mWebView.setInitialScale(100)
            }

            // Pinch zoom works while the on-screen zoom buttons stay hidden.
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
        } catch (exception: java.lang.Exception) {
            // Failures here go to webViewLoadListener rather than ReaderManager, so the load
            // listener learns the setup failed.
            webViewLoadListener?.failed(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this@TemplateWebViewFragment.javaClass.simpleName,
                    exception
                )
            )
        }
    }

    override fun setupOfflineView() {
        super.setupOfflineView()
        try {
            // The first offline text line depends on whether mUrl contains "crosswordclub". The
            // view lookup uses the reader SDK's id.
            mOfflineView?.findViewById<TextView>(com.sollario.reader_sdk.R.id.offlineText1)?.setText(
                if (mUrl.contains("crosswordclub")) {
                    R.string.webview_offline_crosswordclub_text1
                } else {
                    R.string.webview_offline_text1
                }
            )
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    throwable
                )
            )
        }
    }

    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            // Registers the bridge that page scripts reach as window.AndroidInterface. Its methods
            // are called on a WebView background thread, not the main thread.
            mWebView?.addJavascriptInterface(TemplateAndroidInterface(), "AndroidInterface")
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    override fun resetFirstLoad() {
        // Clearing the cached courier target makes the next loadUrl fetch it from the courier
        // again.
        courierTarget = null
        super.resetFirstLoad()
    }

    /**
     * Told which article the page selected and the page the reader was on. The value is passed
     * through as the script sent it.
     */
    fun interface ClickListener {
        fun onArticleSelected(articleId: String?, currentPage: Int?)
    }

    /**
     * Told by the page it hosts when it shows or hides its progress, or cannot load for want of a
     * network.
     */
    interface ICreateErrorHandlerListener {
        fun showProgress(show: Boolean)

        fun showNetworkError(detail: String)
    }

    var createErrorHandlerListener: ICreateErrorHandlerListener? = null

    /**
     * Set by notifyActivePage and cleared by initPage2, so an activation that arrives before the
     * page is ready is replayed once it is.
     */
    private var pendingActivePage: Boolean = false
    /**
     * Compared with "templateArticle", ignoring case, to enable paging, and exactly with
     * "templateSection" on rotation.
     */
    private var templateType: String? = null
    /**
     * Width of one page in pixels, taken from the fragment view's layout and from the WebView in
     * pageFinished. It is 0 until measured, which blocks calculatePageCount.
     */
    @JvmField
    var pageWidth: Int = 0

    /**
     * Replaced in onViewCreated and removed in releaseListeners.
     */
    @JvmField
    var rootLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null // Listener to listen to root view layout

    /**
     * Set only while pageFinished waits for a size; null means no wait is pending.
     */
    private var webViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
        null // Listener to listen to web view layout


    private fun initPage2(width: Int, height: Int) {
        try {
            // Prepares a freshly loaded paged article. It resets currentPage to 0, then either
            // calls the page's initPage with the size divided by defaultTextSize or disables text
            // selection and shows the view. Other content is just shown.
            if ("templateArticle".equals(templateType, true) &&
                CONTENT_TYPE_WEBVIEW != mContentType
            ) {
                val js: String?

                currentPage = 0

                if (multicolumn) {
                    // Example: a 1080 by 1920 view with defaultTextSize 1.5 sends initPage(720,
                    // 1280). Without a text size, the divisor is 1.
                    js = "javascript:initPage(" +
                            (width.toFloat() / (SdkManagerInstance.getInstance()?.defaultTextSize
                                ?: 1f)).roundToInt() +
                            ", " +
                            (height.toFloat() / (SdkManagerInstance.getInstance()?.defaultTextSize
                                ?: 1f)).roundToInt() + ");"
                } else {
                    js = "document.documentElement.style.webkitUserSelect='none';"

                    showHideWebView(true)
                }

                Log.d(TAG, "initPage: $js")
                try {
                    // The script runs only while the fragment is attached.
                    if (isAdded) {
                        mWebView.evaluateJavascript(js) { }
                    }
                } catch (throwable: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            TAG,
                            throwable
                        )
                    )
                }
            } else {
                showHideWebView(true)
            }

            // Replays an onActivePage requested before the page was ready, then clears the flag so
            // it runs once per request.
            if (pendingActivePage) {
                mWebView.evaluateJavascript(
                    "javascript:onActivePage();"
                ) { }
                pendingActivePage = false
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    private fun releaseListeners() {
        try {
            // Releases the dot bar and both layout listeners and nulls each field. A repeated call
            // therefore has nothing to remove, and the runnables see no bar afterwards.
            dotProgressBar?.onDestroy()
            dotProgressBar = null

            val r: View? = this.mRootView
            val existingViewTreeObserver: ViewTreeObserver? = r?.viewTreeObserver
            val stdRootOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
                rootLayoutListener

            if (existingViewTreeObserver != null) {
                existingViewTreeObserver.removeOnGlobalLayoutListener(
                    stdRootOnGlobalLayoutListener
                )
            }
            this.rootLayoutListener = null


            val w: View? = this.mWebView
            val existingWebViewTreeObserver: ViewTreeObserver? = w?.viewTreeObserver
            val existingWebViewOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? =
                webViewLayoutListener

            if (existingWebViewTreeObserver != null) {
                existingWebViewTreeObserver.removeOnGlobalLayoutListener(
                    existingWebViewOnGlobalLayoutListener
                )
            }
            this.webViewLayoutListener = null
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    /**
     * Reference scale taken from the SDK's defaultTextSize, or 1.0 if it is missing. It is
     * compared with currentScale by exact float equality to decide whether the user has zoomed.
     */
    private val initialScale: Float = SdkManagerInstance.getInstance()?.defaultTextSize ?: 1.0f
    private var currentScale: Float = initialScale

    /**
     * True from the start of a snap until animationDuration after it ends. Meanwhile it blocks
     * swipes, scroll tracking and new snaps.
     */
    internal var animating = false
    private var animationDuration = 0

    /**
     * Read from the arguments. It selects the initPage script and keeps the parent's viewport
     * settings.
     */
    private var multicolumn = false

    /**
     * Read from the arguments. When set, swipe paging and scroll tracking are off, and unzoomed
     * vertical scroll is kept only for plain web content.
     */
    private var templateScrolling = false

    private var dotProgressBar: DotProgressBar? = null

    /**
     * Zero-based page shown. It is reset in initPage2, moved by swipes and mScroller, and read by
     * scrollToPage and articleSelected.
     */
    internal var currentPage = 0

    private fun calculateCurrentPage() {
        // Finds the page under the viewport's midpoint. Pages are taken as equal slices of
        // recalculatedScrollX, with each slice's lower edge widened by 100 px. Example: an extent
        // of 3240 over 3 pages gives w 1080; scrollX 1200 with pageWidth 1080 puts the midpoint at
        // 1740, which satisfies 1740 < 2160 and 1740 > 980, so page 1. If no slice matches,
        // currentPage is left unchanged.
        try {
            val scrollX: Int = mWebView.scrollX
            val pageMidPointX: Int = scrollX + pageWidth / 2
            Log.d("zoomtest", "calculateCurrentPage scrollX: $scrollX")
            Log.d("zoomtest", "calculateCurrentPage midX: $pageMidPointX")
            val w: Int = recalculatedScrollX / pageCount
            Log.d("zoomtest", "calculateCurrentPage w: $w")
            for (i in 0 until pageCount) {
                if (pageMidPointX < w * (i + 1) && pageMidPointX > w * i - 100) {
                    currentPage = i
                    break
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }
    }

    /**
     * Pages in the content, 0 until first computed. A value above 1 keeps the dot bar.
     */
    private var pageCount = 0

    /**
     * Called from the script bridge when an article is selected.
     */
    var pageCallback: ClickListener? = null

    private fun calculatePageCount() {
        try {
            // Divides the reported extent by pageWidth and rounds, so 3240 over 1080 gives 3, and
            // 3000 over 1080 also gives 3. It needs the fragment attached and both numbers
            // positive; otherwise the old count stays.
            if (isAdded && pageWidth > 0 && recalculatedScrollX > 0) {
                Log.d("zoomtest", "calculatePageCount: $currentScale")
                val temp = (recalculatedScrollX.toDouble() / pageWidth).roundToInt()
                if (temp != pageCount) {
                    pageCount = temp
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }

    }

    /**
     * Built in onViewCreated; it holds the deferred restart of mDotProgressUpdater.
     */
    internal var mRecalculateRunnable: Runnable? = null

    /**
     * Last extent accepted by onRecalculatedScroll. It is 0 until one arrives, which blocks
     * calculatePageCount.
     */
    private var recalculatedScrollX = 0

    private val animationListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        // When the snap ends, the dot bar is updated at once. But animating and the touch block
        // stay on for one more animationDuration, so a swipe landing right after the snap is not
        // handled as a page swipe.
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            try {
                dotProgressBar?.setCurrentPage(currentPage)
                mWebView?.postDelayed(
                    Runnable {
                        animating = false
                        mWebView?.setShouldBlockTouch(false)
                    }, animationDuration.toLong()
                )
            } catch (throwable: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        throwable
                    )
                )
            }
        }
    }

    /**
     * One linear interpolator shared by every snap animation.
     */
    private val interpolator = LinearInterpolator()

    /**
     * Template html from the courier, cached between loads.
     */
    private var courierTarget: String? = null

    internal fun scrollToPage() {
        try {
            // Animates the WebView's scrollX to pageWidth * currentPage; for example, page 2 at
            // width 1080 ends at 2160. A call while a snap is running is dropped, and touch stays
            // blocked until animationListener releases it.
            if (!animating) {
                Log.d("zoomtest", "scrollToPage: $currentPage")
                animating = true
                mWebView.setShouldBlockTouch(true)
                val xAnimator: ObjectAnimator? = ObjectAnimator.ofInt(
                    mWebView,
                    "scrollX",
                    *intArrayOf(pageWidth * currentPage)
                )
                xAnimator?.interpolator = interpolator
                xAnimator?.addListener(animationListener)
                xAnimator?.duration = animationDuration.toLong()
                xAnimator?.start()
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
                )
            )
        }

    }

    fun notifyActivePage() {
        try {
            // also run once the page has been initialised
            pendingActivePage = true
            // Posting runs the call from the WebView's message queue, and a failure is only
            // printed.
            mWebView?.post {
                try {
                    mWebView.evaluateJavascript("javascript:onActivePage();") { }
                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Page scripts invoke these methods through the bridge named in setupViews, off the main
     * thread, which is why view work is posted.
     */
    inner class TemplateAndroidInterface {
        @JavascriptInterface
        fun articleSelected(value: String?) {
            try {
                // Unblocks touch through a post to the WebView and tells pageCallback on the
                // calling thread. It then runs mDotProgressUpdater on mUIHandler 100 ms later.
                mWebView?.postDelayed(
                    Runnable {
                        mWebView?.setShouldBlockTouch(false)
                    }, 0
                )

                pageCallback?.onArticleSelected(value, currentPage)

                mUIHandler?.postDelayed(Runnable { mDotProgressUpdater.run() }, 100)
            } catch (throwable: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        throwable
                    )
                )
            }
        }

        @JavascriptInterface
        fun openEmbed(embedIndex: Int) {
            try {
                // Does nothing without an article id or an attached activity. The embed opens on
                // the UI thread, and only if the fragment is still added when that runs.
                mArticleId?.let { articleId ->
                    if (getActivity() != null) {
                        getActivity()!!.runOnUiThread {
                            if (this@TemplateWebViewFragment.isAdded) {
                                SdkManagerInstance.getInstance()?.readerManager
                                    ?.notifyOpenEmbeddedElement(embedIndex, articleId)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "Error in openEmbed", ex)
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        ex
                    )
                )
            }
        }
    }

    /**
     * Content and template type values compared against mContentType and templateType; TAG labels
     * logs and error reports.
     */
    companion object {
        private const val TAG = "TemplateWebViewFragment"
        private const val CONTENT_TYPE_WEBVIEW = "webview"
        private const val CONTENT_TYPE_TEMPLATE_SECTION = "templateSection"
    }
}
