/*
 * Forwards callbacks from many unrelated listener and callback interfaces to one target object
 * held as Any. The caller fixes target and kind at construction, and neither changes afterwards.
 * Where one interface serves several target types, the callback switches on kind to choose the
 * cast and the handler; the other callbacks cast target to a single fixed type. An instance
 * therefore works only for callbacks whose expected type matches its target, and any other
 * callback throws ClassCastException at the cast. Handlers either call a helper on the target's
 * class, passing the target in, or work on the target's members themselves.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant

import app.dispatch.NewsstandCallbackDispatcher

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brightcove.player.event.Event
import com.freerange360.mpp.NYDN.R
import com.dorrotro.mobile_sdk.ui.common.OnPolicyClickListener
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener
import com.sollario.reader_sdk.component.menu.PSMenuFAB
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.db.dao.DaoSettingsFunction
import com.sollario.reader_sdk.component.threading.FutureITask
import com.sollario.reader_sdk.component.threading.ITask
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.soldebex.pdf.ActionParameter
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.dialog.RotateDialogFragment
import com.soldebex.pdf.dialog.diffing.DiffUtils
import com.soldebex.pdf.tools.UndoRedoManager
import com.soldebex.pdf.utils.ActionUtils
import com.velsarix.android.Log2
import com.velsarix.android.PermissionCallbackAdapter
import com.velsarix.android.activities.PNPermissionActivity
import com.velsarix.android.activities.PermissionCallback
import com.selrator.WebSectionFragment
import com.selrator.SwitchRunnable
import com.sollario.reader_sdk.component.`object`.content.SearchResult

import java.util.concurrent.TimeUnit

import rx.functions.Action1
import rx.functions.Func1

/**
 * target is the object every callback acts on. kind picks the handler where an interface has
 * several: 1 in onMainImageChanged, 2 and 6 in startupVerdict, 3 in notifyDragComplete, 11 and 12
 * in run, and 24 in processEvent. Any other value falls to the else branch of each of these.
 */
class EditionPulloutQuery(
    val target: Any?,
    val kind: Int
    ) : OnPolicyClickListener, OnMainImageChangedListener, ReaderManager.StartupListener, PSMenuFAB.DragListener,
    SearchView.OnCloseListener, FutureITask.ITaskCompletionListener, Listeners.SimpleResult, RenderingFinishedListener,
    PDFViewCtrl.LockRunnable, SwipeRefreshLayout.OnRefreshListener, Action1<Any>, DotProgressBar.DotListener,
    ActionUtils.ActionInterceptCallback, DelegatingListener, OnApplyWindowInsetsListener,
    com.brightcove.player.event.EventListener, ActivityResultCallback<Any?> {
    /**
     * Opens the consent dialogue's policy URL with ACTION_VIEW, started from the dialogue's
     * context. When policyUrl is null, no activity is started.
     */
    override fun openLink() {
        val that = target as ConsentDialogue
        that.policyUrl?.also { policy ->
            that.context.startActivity(
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(policy)
                },
            )
        }
    }

    /**
     * With kind 1 the page browser activity updates its label and tab here; every other kind hands
     * the change to PageBrowserFragment's handler. Each step reports its own failure through
     * ReaderManager.reportError and then continues, so no exception reaches the caller.
     */
    override fun onMainImageChanged(currentPage: Int, hasMovedToLeftAdjacent: Boolean) {
        when (kind) {
            1 -> {
                val that = target as PSPageBrowserActivity
                // A currentPage of -1 or less skips everything. An index past the end of pages is
                // not checked here; it throws inside the inner try, gets reported, and leaves
                // pageData null.
                if (currentPage > -1) {
                    // Failsafe
                    try {
                        var pageData: BaseReaderPage? = null
                        try {
                            // A null or empty pages list leaves pageData null, so neither the
                            // label nor the tab is touched.
                            if ((that.pages != null) && (that.pages.size > 0)) {
                                pageData = that.pages[currentPage]
                            }
                        } catch (e: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    "PS_PSPageBrowserActivity",
                                ).apply { setInternalException(e) },
                            )
                        }

                        if (pageData != null) {
                            // The label uses the page's own number, not the index. Example: a page
                            // at index 3 whose getPageNum() is 12 shows "Page 12".
                            val pageLabel = "Page ${pageData.getPageNum()}"
                            try {
                                that.pageNumberView?.text = pageLabel
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "PS_PSPageBrowserActivity",
                                    ).apply { setInternalException(e) },
                                )
                            }

                            // The tab is synced only when the move went to the left adjacent page;
                            // other moves leave the tab selection unchanged.
                            if (hasMovedToLeftAdjacent) {
                                try {
                                    val tab = that.findTabForPage(pageData)
                                    // A missing tab or one that is already selected is skipped, so
                                    // handleTabSelection only changes when a select() call follows
                                    // it.
                                    if ((tab != null) && !tab.isSelected) {
                                        // The flag is lowered before tab.select() so it is already
                                        // false while that call runs.
                                        that.handleTabSelection = false
                                        tab.select()
                                    }
                                } catch (e: Throwable) {
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            "PS_PSPageBrowserActivity",
                                        ).apply { setInternalException(e) },
                                    )
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // Catches failures outside the inner tries, for example one thrown by
                        // getPageNum() while the label is built.
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                "PS_PSPageBrowserActivity",
                            ).apply { setInternalException(e) },
                        )
                    }
                }
            }
            else -> PageBrowserFragment.handleMainImageChanged(target as PageBrowserFragment,
                    currentPage,
                    hasMovedToLeftAdjacent)
        }
    }

    /**
     * Kind 2 forwards the verdict to ReaderManagerInstance with the target as listener, and kind 6
     * to BaseFragment's handler. Every other kind treats the target as a
     * NewsstandCallbackDispatcher and invokes it with success.
     */
    override fun startupVerdict(success: Boolean) {
        when (kind) {
            2 -> ReaderManagerInstance.forwardStartupVerdict(target as ReaderManager.StartupListener, success)
            6 -> BaseFragment.onStartupVerdict(target as BaseFragment, success)
            else -> (target as NewsstandCallbackDispatcher).invoke(success)
        }
    }

    /**
     * Kind 3 casts the target to the reader container activity. Any other kind requires a
     * ReaderWithToolbarFragment.
     */
    override fun notifyDragComplete() {
        when (kind) {
            3 -> ReaderContainerActivity.onMenuDragComplete(target as ReaderContainerActivity)
            else -> ReaderWithToolbarFragment.onMenuDragComplete(target as ReaderWithToolbarFragment)
        }
    }

    /**
     * Passes the finished task to removeTask on the thread manager target, and returns
     * removeTask's result as this method's value.
     */
    override fun done(task: ITask) = (target as PSThreadManager).removeTask(task)

    /**
     * A pull-to-refresh reloads the web view. It also posts a SwitchRunnable, built with the
     * fragment and 0, onto the web view's queue 10 seconds later; TimeUnit turns that into 10000
     * ms.
     */
    override fun onRefresh() {
        with(target as WebSectionFragment) {
            webView.reload()
            webView.postDelayed(SwitchRunnable(target as WebSectionFragment, 0), TimeUnit.SECONDS.toMillis(10))
        }
    }

    /**
     * The Boolean returned by the navigation bar's handler becomes onClose's result, and
     * SearchView reads it as whether the close was handled.
     */
    override fun onClose() = PSNavigationBarView.onSearchClosed(target as PSNavigationBarView)

    /**
     * Kind 11 rotates the rotate dialog's pages, kind 12 refreshes the diff comparison on the PDF
     * view, and any other kind takes an undo snapshot.
     */
    override fun run() {
        when (kind) {
            11 -> RotateDialogFragment.rotatePages(target as RotateDialogFragment)
            12 -> DiffUtils.refreshComparison(target as PDFViewCtrl)
            else -> UndoRedoManager.takeSnapshot(target as UndoRedoManager)
        }
    }

    /**
     * The untyped result is cast to Boolean?. null passes through, but any non-Boolean value
     * throws ClassCastException before the handler runs.
     */
    override fun result(paramBoolean: Any?) = Fragment_Setting_ForceDeleteEditions.onForceDeleteResult(target as Fragment_Setting_ForceDeleteEditions, paramBoolean as Boolean?)

    override fun renderingFinished() = (target as PdfPageFragment).onRenderingFinished()

    /**
     * Values from Action1 go straight to the DaoSettingsFunction target, with no check or
     * conversion here.
     */
    override fun call(value: Any) {
        (target as DaoSettingsFunction).invoke(value)
    }

    /**
     * The search-result mapping (Func1; its call(Object) clashes on the JVM with Action1's, so it
     * is this listener's own Func1). The target function's value must be a SearchResult or the
     * cast throws.
     */
    inner class SearchResultMapping : Func1<Any?, Any?> {
        /**
         * The target is called as a one-argument function and its return is cast to the non-null
         * SearchResult type, so a null return throws as well.
         */
        @Suppress("UNCHECKED_CAST")
        override fun call(result: Any?) = (target as (Any?) -> Any?)(result) as SearchResult
    }

    /**
     * Completes the pending permission request. It reads the stored rationale state and start
     * time, logs the outcome, passes granted to the callback registered for the permission, then
     * finishes the activity. If no request is pending, it only logs and returns, and the activity
     * stays open.
     */
    override fun onActivityResult(result: Any?) {
        val that = target as PNPermissionActivity
        // granted is null when the result is null, and it is passed to the callback unchanged.
        val granted = result as Boolean?
        val request = that.pendingRequest
        if (request == null) {
            Log2.instance.debug("[PNPermissionActivity] Received permission response without request")
            return
        }
        val startRationale = request.startRationale
        val permission = request.permission
        // Asks again after the answer whether the system would now show a rationale; together with
        // the value stored at request start, this feeds the silent check below.
        val endRationale = ActivityCompat.shouldShowRequestPermissionRationale(that, permission)
        val executionTime = System.currentTimeMillis() - request.startTime
        // A quick answer without any rationale shown means the system answered without a prompt
        val silent = executionTime <= 2000L && !endRationale && !startRationale
        Log2.instance.debug(
            "[PNPermissionActivity] Received permission response: { \"permission\": \"" + permission +
                "\", \"startRationale\": " + startRationale + ", \"endRationale\": " + endRationale +
                ", \"granted\": " + granted + ", \"silent\": " + silent + ", \"executionTime\": " +
                executionTime + " }",
        )
        // Callbacks are looked up by permission name. If none is registered, the result is
        // dropped, but the activity still finishes.
        val callback = PNPermissionActivity.permissionCallbacks.get(permission) as PermissionCallback?
        if (callback != null) {
            (callback as PermissionCallbackAdapter).delegate.onResult(granted)
        }
        that.finish()
        // Passing 0 for both animations closes the activity with no transition.
        that.overridePendingTransition(0, 0)
    }

    /**
     * Kind 24 handles playback events for FragmentBrightcovePlayer; other kinds handle fullscreen
     * events for the helper-screen player. A null event or an unmatched type does nothing. Each
     * branch reports its own exceptions under the target's simple class name, and the outer catch
     * reports the rest, so nothing escapes to the event emitter.
     */
    override fun processEvent(event: Event?) {
        when (kind) {
            24 -> {
                try {
                    when (event?.type) {
                        "didSetVideo" -> {
                            try {
                                with(target as FragmentBrightcovePlayer) {
                                    // When a video is set but not playing, the controls timeout is
                                    // turned off; a null videoView skips this.
                                    if ((videoView != null) && !videoView!!.isPlaying) {
                                        setControlsTimeout(false)
                                    }
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "videoSizeKnown" -> {
                            try {
                                with(target as FragmentBrightcovePlayer) {
                                    // Makes the view visible if it is not already. When videoView
                                    // is null, the safe calls turn both this step and the autoplay
                                    // start into no-ops.
                                    if ((videoView == null) || (videoView!!.visibility != View.VISIBLE)) {
                                        videoView?.visibility = View.VISIBLE
                                    }
                                    // autoPlay decides whether playback starts as soon as the
                                    // video size is known.
                                    if (autoPlay) {
                                        videoView?.start()
                                    }
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "didEnterFullScreen" -> {
                            try {
                                (target as FragmentBrightcovePlayer).trackCustomAction("video.fullscreen")
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "didPlay" -> {
                            try {
                                with(target as FragmentBrightcovePlayer) {
                                    // didPlay sets listenersAdded to false and turns the timeout
                                    // on, while didPause sets it to true and turns it off. Only
                                    // play also calls autoHideControls.
                                    listenersAdded = false
                                    setControlsTimeout(true)
                                    autoHideControls()
                                    trackCustomAction("video.play")
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "didPause" -> {
                            try {
                                with((target as FragmentBrightcovePlayer)) {
                                    listenersAdded = true
                                    setControlsTimeout(false)
                                    trackCustomAction("video.pause")
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "seekTo" -> {
                            try {
                                (target as FragmentBrightcovePlayer).trackCustomAction("video.timeupdate")
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                            (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "completed" -> {
                            try {
                                (target as FragmentBrightcovePlayer).trackCustomAction("video.finish")
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Reports anything thrown outside the per-event tries, such as the evaluation
                    // of event?.type.
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            (target as FragmentBrightcovePlayer).javaClass.simpleName,
                            e,
                        ),
                    )
                }
            }
            else -> {
                try {
                    when (event?.type) {
                        "exitFullScreen" -> {
                            try {
                                // Leaving fullscreen shows the overlay container, and entering
                                // fullscreen hides it with GONE. A null container is skipped in
                                // both cases.
                                with (target as FragmentHelperScreenBrightcovePlayer) {
                                    overlayContainer?.let { showHideView(it, View.VISIBLE) }
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentHelperScreenBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                        "enterFullScreen" -> {
                            try {
                                with (target as FragmentHelperScreenBrightcovePlayer) {
                                    overlayContainer?.let { showHideView(it, View.GONE) }
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        (target as FragmentHelperScreenBrightcovePlayer).javaClass.simpleName,
                                        e,
                                    ),
                                )
                            }
                        }
                    }
                } catch (e: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            (target as FragmentHelperScreenBrightcovePlayer).javaClass.simpleName,
                            e,
                        ),
                    )
                }
            }
        }
    }

    /**
     * Moves the pager to the tapped dot only when that position differs from the current item.
     */
    override fun clickedDot(position: Int) {
        // Failsafe
        try {
            val that = target as StandaloneContentFragment
            // run yields null for a null viewPager, and != true counts that as a mismatch. The
            // assignment that follows is then a safe call that does nothing.
            if (that.viewPager?.run { position == currentItem } != true) {
                that.viewPager?.currentItem = position
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    (target as StandaloneContentFragment).javaClass.simpleName,
                    e,
                ),
            )
        }
    }

    /**
     * Failures here are reported under the fixed tag "TemplatePageFragment" rather than the
     * runtime class name used by the other handlers.
     */
    override fun templateGenerated(currentPage: TemplatePage, pageHTML: String) {
        try {
            (target as TemplatePageFragment).showWebViewFragment(currentPage, pageHTML)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "TemplatePageFragment",
                    e,
                ),
            )
        }
    }

    /**
     * Each action is passed to the bookmarks reader. The method then returns true, reporting the
     * action as intercepted whatever the reader did with it.
     */
    override fun onInterceptExecuteAction(action: ActionParameter, pdfView: PDFViewCtrl): Boolean {
        EditionBookmarksReader.interceptAction(target as EditionBookmarksReader, action)
        return true
    }

    /**
     * Pads the view from the root window insets rather than the insets argument, keeping the
     * view's left and right padding. The top padding comes from the inset type passed as a raw
     * mask, and the bottom from the navigation bars. If there are no root insets yet, the view is
     * left unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        with(target as AppCompatActivity) {
            ViewCompat.getRootWindowInsets(view)?.also { insets ->
                view.setPadding(
                    view.paddingLeft,
                    insets.getInsets(519).top,
                    view.paddingRight,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                )
                // Light status bar icons are requested only when the background color is exactly
                // opaque white; any other color leaves the status bar appearance as it is.
                view.setBackgroundColor(
                    applicationContext.getColor(R.color.NavigationBar_Background),
                )
                // Fix for white background
                if (applicationContext.getColor(R.color.NavigationBar_Background) == Color.WHITE) {
                    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
                }
            }
            // This returns the method's own insets argument, not the lambda's, so the insets pass
            // on unconsumed.
            return insets
        }
    }
}
