package app.dispatch

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.CoroutineWorker
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.event.BackgroundEventListener
import com.brightcove.player.network.DownloadManager
import com.brightcove.player.playback.MediaPlayerPlayback
import com.brightcove.player.view.BaseVideoView
import com.quadator.connatixplayersdk.external.EventType
import com.quadator.connatixplayersdk.external.PlayerEvent
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.quadator.connatixplayersdk.internal.managers.OMServiceListenerImpl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.dorbeza.activities.MainActivity
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.automation.PSAutoCleanerAfterDays
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageBrowserPage
import com.sollario.reader_sdk.component.`object`.content.ReaderSection
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.readerui.widget.PSTitledContentRecycler
import java.util.concurrent.Future
import kotlinx.coroutines.Job

/**
 * Runs one of several fixed actions chosen by kind. The target is cast to the matching type only
 * in run, and any kind above 28 or below 0 goes to the else branch.
 */
class SwitchRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * Builds a kind 20 runnable whose target is the url list.
     */
    constructor(activity: MainActivity, urls: ArrayList<String>, text: String) : this(urls, 20)

    override fun run() {

        when (kind) {
            0 -> {
                val `$this$run` = target as BasePaperFragment
                try {
                    // Both steps are null-safe, so a missing content fragment or swipe refresh skips the
                    // call without reaching the catch.
                    `$this$run`.contentFragment?.swipeRefresh?.setRefreshing(true)
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "TodaysPaperFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            1 -> {
                val `$this$run` = target as BasePublicationFragment

                `$this$run`.recyclerView?.setAdapter(`$this$run`.adapter)

            }
            2 -> {
                val `$this$run` = target as MultiPublicationFragment
                `$this$run`.pagerAdapter?.setContents(`$this$run`.publications as ArrayList<PublicationModel>?)
                `$this$run`.pagerAdapter?.notifyDataSetChanged()

                // Only a non-negative selected tab moves the pager and selects the matching tab. A
                // selected tab of -1 leaves both as they are, but the tab icons are still updated.
                if (`$this$run`.selectedTab > -1) {
                    `$this$run`.viewPager?.setCurrentItem(`$this$run`.selectedTab)
                    `$this$run`.tabLayout?.getTabAt(`$this$run`.selectedTab)?.select()
                }

                `$this$run`.updateTabIcons()

            }
            3 -> {
                val `$this$run` = target as RecycledPublicationFragment
                try {
                    `$this$run`.recyclerView?.setAdapter(`$this$run`.adapter)
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "TodaysPaperFragment"
                    )
                    exception.internalException = t
                    NewsstandManager.reportException(exception)
                }

            }
            4 -> {
                val `$this$run` = target as SinglePublicationFragment
                `$this$run`.refreshFragment()

            }
            5 -> {
                val `$this$run` = target as UIBaseFragment<*, *>
                UIBaseFragment.applyBackground(`$this$run`)

            }
            6 -> {
                // The live data computes its value again and posts it.
                (target as ComputableLiveData<*>).invalidate()
            }
            7 -> {
                val `$this$run` = target as ProcessLifecycleOwner

                // The owner's counters and flags are private fields; its registry is public.
                val owner = ProcessLifecycleOwner::class.java
                val resumedCounter = owner.getDeclaredField("resumedCounter").apply { isAccessible = true }
                val startedCounter = owner.getDeclaredField("startedCounter").apply { isAccessible = true }
                val pauseSent = owner.getDeclaredField("pauseSent").apply { isAccessible = true }
                val stopSent = owner.getDeclaredField("stopSent").apply { isAccessible = true }
                val registry = `$this$run`.lifecycle as LifecycleRegistry

                // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP also needs the
                // pause sent, so it is never sent before ON_PAUSE, and stopSent is set only after
                // ON_STOP is dispatched.
                if (resumedCounter.getInt(`$this$run`) == 0) {
                    pauseSent.setBoolean(`$this$run`, true)
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (startedCounter.getInt(`$this$run`) == 0 && pauseSent.getBoolean(`$this$run`)) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    stopSent.setBoolean(`$this$run`, true)
                }

            }
            8 -> {
                val `$this$run` = target as CoroutineWorker
                // The job is cancelled only when the worker's future is cancelled. Otherwise this
                // does nothing. Both are internal to the work library: read through their getters.
                val future = CoroutineWorker::class.java.getMethod("getFuture\$work_runtime_release")
                    .invoke(`$this$run`) as Future<*>
                if (future.isCancelled) {
                    (CoroutineWorker::class.java.getMethod("getJob\$work_runtime_release").invoke(`$this$run`) as Job)
                        .cancel(null)
                }

            }
            9 -> {
                val `$this$run` = target as PSTitledContentRecycler
                `$this$run`.mRecyclerView?.setAdapter(`$this$run`.mAdapter)

            }
            10 -> {
                val `$this$run` = target as BaseVideoView

                ExoPlayerVideoDisplayComponent.relayoutVideoView(`$this$run`)
            }
            11 -> {
                val `$this$run` = target as BackgroundEventListener
                BackgroundEventListener.onEnterBackground(`$this$run`)
            }
            12 -> {
                val `$this$run` = target as DownloadManager
                DownloadManager.stop(`$this$run`)
            }
            13 -> {
                val `$this$run` = target as MediaPlayerPlayback
                MediaPlayerPlayback.release(`$this$run`)
            }
            14 -> {
                val player = (target as WebPlayerInterface).playerRef.get()
                // When playerRef.get() yields null, the whole step is skipped.
                if (player != null) {
                    // The player is marked rendered, and the OMID start and finish events are
                    // sent, before the queued events are replayed.
                    player.isPlayerRendered = true
                    player.listenToEvent(EventType.OMID_AD_SESSION_START)
                    player.listenToEvent(EventType.OMID_AD_SESSION_FINISH)
                    if (player.eventsToListenTo.isNotEmpty()) {
                        for (event in player.eventsToListenTo) {

                            // READY does not go through listenToEvent. It is built with a null payload and
                            // delivered straight to the backStackListener and to the eventCallback.
                            if (event == EventType.READY) {
                                val playerEvent = PlayerEvent(event, null)
                                player.backStackListener?.get()?.onPlayerEvent(playerEvent)
                                player.eventCallback?.invoke(playerEvent)
                            } else {
                                player.listenToEvent(event)
                            }
                        }
                    }
                    try {
                        player.openMeasurementService.startAdSession(OMServiceListenerImpl(player))
                    } catch (ex: Exception) {
                        Logger.log(
                            LogLevel.ERROR,
                            "WebPlayerInterface",
                            "Failed to start OMID ad session"
                        )
                    }
                }

            }
            15 -> {
                val `$this$run` = target as WorkInitializer
                `$this$run`.ensureContextsScheduled()

            }
            16 -> {
                val `$this$run` = target as DefaultAnalyticsCollector
                `$this$run`.release()

            }
            17 -> {
                val `$this$run` = target as SsMediaSource
                // The source's manifest load is private.
                SsMediaSource::class.java.getDeclaredMethod("startLoadingManifest").apply { isAccessible = true }
                    .invoke(`$this$run`)

            }
            18 -> {
                val `$this$run` = target as MaterialButton
                // The button's optical centre shift and the padding update are private.
                val shift = MaterialButton::class.java.getDeclaredMethod("getOpticalCenterShift")
                    .apply { isAccessible = true }.invoke(`$this$run`) as Int
                MaterialButton::class.java.getDeclaredField("opticalCenterShift").apply { isAccessible = true }
                    .setInt(`$this$run`, shift)
                MaterialButton::class.java.getDeclaredMethod("updatePaddingsAndSizeForWidthAnimation")
                    .apply { isAccessible = true }.invoke(`$this$run`)
                `$this$run`.invalidate()

            }
            19 -> {
                val `$this$run` = target as CarouselLayoutManager
                `$this$run`.notifyItemSizeChanged()

            }
            20 -> {
                val `$this$run` = target as ArrayList<String>
                for (url in `$this$run`) {
                }

            }
            21 -> {
                val `$this$run` = target as PSPageBrowserActivity
                try {
                    val targetPage = `$this$run`.pages
                    // With null pages nothing is built, and the strip's items are left untouched.
                    if (targetPage != null) {
                        var selectedPage: BaseReaderPage? = null
                        var pageBrowserPage: BaseReaderPage
                        var browserPage: PageBrowserPage
                        val pagesCount = targetPage.size
                        val pageBrowserPages = ArrayList<PageBrowserPage>(pagesCount)
                        val sections = `$this$run`.sections
                        // Null sections count as zero, so no tabs are added and the page map stays empty.
                        val sectionCount = sections?.size ?: 0
                        // the last matched section carries over to the following pages
                        var sectionIndex = -1
                        for (i in 0 until pagesCount) {
                            // A failed cast is caught below. Tabs added before the failure stay,
                            // and the strip's setItems is never reached.
                            pageBrowserPage = targetPage[i] as BaseReaderPage
                            browserPage = PageBrowserPage()
                            if (pageBrowserPage.getPageNum() == `$this$run`.currentPage) {
                                selectedPage = pageBrowserPage
                            }
                            browserPage.url = ReaderManagerInstance.getInstance().getEndpointManager()
                                .getPageJpgEndpoint(
                                    pageBrowserPage.getIosPid(),
                                    pageBrowserPage.getLastModified()
                                )
                                .toString()
                            browserPage.lastModified = pageBrowserPage.getLastModified()
                            pageBrowserPages.add(browserPage)
                            // Only the first section starting on a page adds a tab. With sections
                            // starting at pages 1 and 5 over pages 1 to 8, the map takes pages 1 to 4 to
                            // index 0 and pages 5 to 8 to index 1. Pages before the first section
                            // start get no entry.
                            for (j in 0 until sectionCount) {
                                val section = sections!![j] as ReaderSection
                                if (section.startPage == pageBrowserPage.getPageNum()) {
                                    val tabLayout = `$this$run`.tabLayout
                                    val tab = tabLayout.newTab()
                                    tab.setText(section.name)
                                    tabLayout.addTab(tab)
                                    sectionIndex = j
                                    break
                                }
                            }
                            if (sectionIndex > -1) {
                                `$this$run`.sectionIndexByPage.put(pageBrowserPage.getPageNum(), sectionIndex)
                            }
                        }
                        `$this$run`.pageCarousel.setItems(pageBrowserPages)
                        // Scrolls to position currentPage - 1, so page 3 goes to index 2. A page of 0
                        // or less leaves the scroll position alone.
                        if (`$this$run`.currentPage > 0) {
                            `$this$run`.pageCarousel?.scrollToPosition(`$this$run`.currentPage - 1)
                        }
                        if (selectedPage != null) {
                            // Posted to the UI thread only when some page number equals currentPage.
                            PSThreadManager.getInstance().submitOnUiThread(SwitchTask(28, `$this$run`, selectedPage))
                        }
                    }
                } catch (t: Throwable) {
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "PS_PSPageBrowserActivity"
                    )
                    exception.internalException = t
                    // This kind reports through ReaderManager rather than NewsstandManager.
                    ReaderManager.reportError(exception)
                }

            }
            22 -> {
                val `$this$run` = target as CustomToolbarActivity
                // The activity's header bar is set up again from the config.
                `$this$run`.setupHeader(false)
            }
            23 -> {
                val `$this$run` = target as PSAutoCleanerAfterDays
                // The cleaner's run: downloaded editions past the chosen days are deleted.
                `$this$run`.cleanUpDownloadedEditions(null, null)
            }
            24 -> {
                val `$this$run` = target as BytesRequest
                // The request is called off.
                `$this$run`.cancel()
            }
            25 -> {
                val `$this$run` = target as PSMenuDrawer
                // The drawer closes.
                `$this$run`.close()
            }
            26 -> {
                val `$this$run` = target as BaseRecyclerViewAdapter<*, *>
                `$this$run`.notifyDataSetChanged()
            }
            27 -> {
                // The PDF edition's page is the tree's PdfPageFragment: its page image shows again
                // once the PDF view has drawn the pages.
                val `$this$run` = target as PdfPageFragment
                `$this$run`.onRenderingFinished()
            }
            28 -> {
                val `$this$run` = target as PSPageBrowserFragment
                // The browser lists its items again.
                `$this$run`.doPostOnCreateView(false)
            }
            else -> {
                // The toolbar fragment is the tree's reader under a toolbar: laid out again.
                val `$this$run` = target as ReaderWithToolbarFragment
                ReaderWithToolbarFragment.onMenuDragComplete(`$this$run`)
            }
        }
    }

}
