/*
 * Runs one short task chosen by taskId, applying it to a target object with a single payload. Many
 * branches only cast the pair and forward it to a static helper on the target's class, covering
 * layout updates, listener notifications and cache or edition handling. The remaining branches do
 * their work in place: they finish an activity and open an article, toast a cleanup count,
 * complete a ConstraintTrackingWorker's future and size a navigation bar. They also load published
 * editions online or from cache, resume a coroutine, add a video, build an app message popup and
 * download publication groups.
 */
package com.sollario.reader_sdk

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.android.volley.VolleyError
import com.brightcove.player.model.Video
import com.freerange360.mpp.NYDN.R
import com.google.common.util.concurrent.ListenableFuture
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSTTSManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.PSCacheManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest
import com.sollario.reader_sdk.component.images.PSImageManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.menu.PSMenuHelper
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigNavigationBarItems
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.sdk.manager.SdkEditionManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import com.sollario.utilities.NetworkUtils
import com.velsarix.android.appmessages.AppMessagePresenter
import com.velsarix.android.appmessages.ButtonLayoutListener
import com.velsarix.android.appmessages.WindowReadyCallback
import com.velsarix.android.enums.PNAppMessagePosition
import com.velsarix.android.enums.PNAppMessageStyle
import com.selrator.articles.ArticlesActivity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import v0.AppMessageDismissListener

/**
 * taskId selects the branch, and target and payload are cast in run, so an id whose branch expects
 * other types fails at the cast; ids outside 0 to 28 fall to the newsstand download branch.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class DispatchRunnable(@JvmField val taskId: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {

    /**
     * Nullable casts such as PageFragment? in branches 13 and 14 let a null target through to the
     * helper; the non-null casts reject null with an exception.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                ReaderManager.applyThemeMode(target as Consts.ThemeMode,
                                 payload as Listeners.SimpleResult)
            }

            1 -> {
                ReaderManager.deliverResult(target as ReaderManager,
                                 payload as Listeners.SimpleResult)
            }

            2 -> {
                ReaderContainerActivity.applyLayoutParams(target as ReaderContainerActivity,
                                            payload as ViewGroup.LayoutParams)
            }

            3 -> {
                PSTTSManager.notifyContentListener(target as PSTTSManager,
                               payload as IContentManager.IContentListener<*>)
            }

            4 -> {
                PSCacheManager.saveCachedObject(target as PSCacheManager,
                                 payload as CachedObject)
            }

            5 -> {
                PSEditionManager.notifyCompleteFailedListener(target as PSEditionManager,
                                    payload as com.sollario.utilities.Listeners.CompleteFailedListener)
            }

            6 -> {
                PSEditionManager.handleEditionList(target as PSEditionManager,
                                    payload as List<*>)
            }

            7 -> {
                PSEditionManager.handlePageCollection(target as PSEditionManager,
                                    payload as PageCollection)
            }

            8 -> {
                BytesRequest.deliverError(target as BytesRequest,
                                payload as VolleyError)
            }

            9 -> {
                PSImageManager.applyDrawable(target as ImageView,
                                 payload as Drawable)
            }

            10 -> {
                PSMenuHelper.applyLayoutParams(target as View,
                                payload as ViewGroup.LayoutParams)
            }

            11 -> {
                PSNavigationBarView.applyLayoutParams(target as PSNavigationBarView,
                                       payload as ViewGroup.LayoutParams)
            }

            12 -> {
                PageFragment.handleContentException(target as PageFragment,
                                payload as ContentException)
            }

            13 -> {
                PageFragment.notifyContentListener(target as PageFragment?,
                                 payload as IContentManager.IContentListener<*>)
            }

            14 -> {
                PSPageBrowserFragment.openBrowsable(target as PSPageBrowserFragment?,
                                      payload as IBrowsable)
            }

            15 -> {
                PSReader.attachPageView(target as View,
                           payload as PageFragment)
            }

            16 -> {
                PSReader.handlePageCollection(target as PSReader,
                           payload as PageCollection)
            }

            17 -> {
                PSReader.observeLiveData(target as PSReader,
                           payload as LiveData<*>)
            }

            18 -> {
                ReaderWithToolbarFragment.addToolbarView(target as ReaderWithToolbarFragment,
                                             payload as View)
            }

            19 -> {
                ReaderWithToolbarFragment.applyLayoutParams(target as ReaderWithToolbarFragment,
                                             payload as ViewGroup.LayoutParams)
            }

            20 -> {
                val articlesActivity = target as ArticlesActivity
                val link = payload as String
                // The activity is finished before openArticleInActivity is called on that same
                // instance, so the article opens from an activity that is already finishing.
                articlesActivity.finish()
                articlesActivity.openArticleInActivity(link, false)
            }

            21 -> {
                val manager = target as SdkEditionManager
                val list = payload as ArrayList<*>
                // Only the list size reaches the toast; with three entries it reads "auto cleanup
                // started: 3".
                PSUtils.displayToast(manager.mApplication, "auto cleanup started: " + list.size)
            }

            22 -> {
                val tracker = target as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val future = payload as ListenableFuture<ListenableWorker.Result>
                // lock, areConstraintsUnmet and future are private fields of the worker, so they
                // are read through reflection.
                val field = { name: String -> ConstraintTrackingWorker::class.java.getDeclaredField(name).apply { isAccessible = true }.get(tracker) }
                // Each field(name) call repeats the reflective lookup and throws if the worker has
                // no field of that name; a null lock makes !! throw before anything is set.
                synchronized(field("lock")!!) {
                    @Suppress("UNCHECKED_CAST")
                    val settableFuture = field("future") as SettableFuture<ListenableWorker.Result>
                    // The check and the completion both happen under the worker's lock, so other
                    // code synchronizing on it cannot change the flag between them. Unmet
                    // constraints complete the worker's future with Retry and ignore the delegate
                    // future; otherwise setFuture makes the worker's future follow the delegate's
                    // result.
                    if (field("areConstraintsUnmet") as Boolean) {
                        settableFuture.set(ListenableWorker.Result.Retry())
                    } else {
                        settableFuture.setFuture(future)
                    }
                }
            }

            23 -> {
                val navBar = target as TemplateNavigationBar
                val pBar = payload as ProgressBar

                with(navBar) {
                    val config: IConfigNavigationBar? = navBarConfig
                    val navBarItems: PSConfigNavigationBarItems? = config?.items
                    val items = navBarItems?.itemCount ?: 0

                    // A missing config, missing items or a zero item count all give 0 here. With
                    // items the bar wraps its content; without, it takes the progress bar's
                    // height, so 12 stays 12 while an unmeasured 0 becomes 4.
                    if (items > 0) {
                        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // fall back to the progress bar's height, or 4px while it has not been laid out
                        getLayoutParams().height = pBar.getHeight().let { if (it == 0) { 4 } else { it } }
                    }
                    // The bar is made visible in both cases, after its height has been set.
                    setVisibility(View.VISIBLE)
                }
            }

            24 -> {
                val activity = target as PublishedEditionReaderActivity
                val awaitableCallback = payload as Listeners.SimpleResult
                var editions: ArrayList<*>? = null
                try {
                    // Online, the result reaches awaitableCallback later through EditionsListener;
                    // if the SDK manager or its editions manager is null, the safe calls skip the
                    // request and this branch delivers nothing.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        val readerAPID = activity.getString(R.string.accountGuid)
                        val applicationGuid = activity.getString(R.string.applicationGuid)
                        val editionsListener = PublishedEditionReaderActivity.EditionsListener(awaitableCallback, activity)
                        SdkManagerInstance.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                            accountGuid = readerAPID,
                            applicationGuid = applicationGuid,
                            listener = editionsListener
                        )
                    } else {
                        // Offline, the activity's own sdkManager is used rather than
                        // SdkManagerInstance; the callback is called on this path with null when
                        // no manager or cached model exists.
                        val manager: IPublishedEditionsManager? =
                            activity.sdkManager?.publishedEditionsManager
                        val savedModel: PublishedEditionsModel? = manager?.getCachedEditions()
                        if (savedModel != null) {
                            editions = savedModel.getEditions()
                        }
                        awaitableCallback.result(editions)
                    }
                } catch (e: Exception) {
                    // Exceptions on either path are reported with the activity's simple class name
                    // as source instead of propagating out of run.
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                                                                activity.javaClass.simpleName, e))
                }
            }

            25 -> {
                TemplateReaderActivity.fetchEditionsForBrowser(target as TemplateReaderActivity,
                                          payload as Listeners.SimpleResult)
            }

            26 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = target as CancellableContinuation<Unit>
                val context = payload as CoroutineDispatcher
                // resumeUndispatched is a member extension of CancellableContinuation, so the with
                // block supplies its receiver; it resumes the coroutine with Unit on the current
                // thread instead of dispatching it again through the given dispatcher.
                with(continuation) { context.resumeUndispatched(Unit) }
            }

            27 -> {
                val frag = target as FragmentBrightcovePlayer
                val video = payload as Video

                val videoView = frag.videoView
                // Without a video view the video is dropped and nothing is reported.
                if (videoView != null) {
                    videoView.add(video)
                }
            }

            28 -> {
                val presenter = target as AppMessagePresenter
                val activity = payload as Activity
                val message = presenter.message
                val button = presenter.button
                // The button's visibility follows message.showButton, and a global-layout listener
                // bound to the presenter is added to it whether or not it is shown.
                button.setVisibility(if (message.showButton) 0 else 8)
                val button2 = presenter.button
                button2.viewTreeObserver.addOnGlobalLayoutListener(ButtonLayoutListener(presenter))
                val view = presenter.view
                val windowReady = WindowReadyCallback(presenter)
                val context = presenter.context
                // When the presenter is already dismissed no popup is built, windowReady is not
                // invoked and presenter.popupWindow keeps its old value.
                if (!presenter.isDismissed) {
                    // The popup is created focusable, touchable and with clipping disabled.
                    val popupWindow = PopupWindow(view, -1, -1, true)
                    popupWindow.setBackgroundDrawable(ColorDrawable(0))
                    popupWindow.setTouchable(true)
                    popupWindow.setClippingEnabled(false)
                    val ordinal = message.getPosition(context).ordinal
                    // 49 = TOP | CENTER_HORIZONTAL, 81 = BOTTOM | CENTER_HORIZONTAL, 1 = CENTER_HORIZONTAL
                    var gravity = 1
                    // Gravity follows the position's ordinal: 0 gives 49, 1 gives 81, 2 and 3 keep
                    // 1, and any later ordinal throws NoWhenBranchMatchedException before the
                    // window is shown.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2 && ordinal != 3) throw NoWhenBranchMatchedException()
                        } else gravity = 81
                    } else gravity = 49
                    // A non-dismissible message only disables outside touches; a dismissible one
                    // gets the dismiss listener and leaves outside touch unchanged.
                    if (!message.isDismissible()) {
                        popupWindow.setOutsideTouchable(false)
                    } else {
                        popupWindow.setOnDismissListener(AppMessageDismissListener(presenter))
                    }
                    // 1000 = TYPE_APPLICATION_PANEL, 1003 = TYPE_APPLICATION_ATTACHED_DIALOG
                    val windowType = if (message.isModal() || (message.style == PNAppMessageStyle.BANNER && message.getPosition(context) == PNAppMessagePosition.BOTTOM)) 1000 else 1003
                    // Modal messages and bottom banners take the first window type and all others
                    // the second; getPosition is evaluated a second time for the banner check.
                    popupWindow.setWindowLayoutType(windowType)
                    // Showing is posted to the content root view's queue with the computed
                    // gravity, so it runs later; the presenter's popupWindow is set and
                    // windowReady is called right away, without waiting for that posted task.
                    activity.findViewById<View>(android.R.id.content)!!.rootView.post(androidx.profileinstaller.DispatchTask(popupWindow, activity, gravity, 9))
                    presenter.popupWindow = popupWindow
                    windowReady.invoke(popupWindow)
                }
            }
            else -> {
                val newsstandManager = target as NewsstandManager
                val date = payload as Long?
                try {
                    // date may be null and is passed through unchanged. Any Throwable, errors
                    // included, is wrapped in a ContentException tagged PS_NewsstandManager and
                    // reported instead of propagating out of run.
                    newsstandManager.downloadPubGroups(date)
                } catch (throwable: Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION,
                                                      "PS_NewsstandManager")
                    exception.setInternalException(throwable)
                    NewsstandManager.reportException(exception)
                }
            }
        }
    }
}
