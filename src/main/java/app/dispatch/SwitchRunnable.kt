package app.dispatch

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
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
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment
import com.sollario.reader_sdk.fragment.withtoolbar.BaseToolbarFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SinglePublicationFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.readerui.widget.PSTitledContentRecycler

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

                // ON_PAUSE is dispatched only when b is zero. ON_STOP also needs c, so it is never
                // sent before ON_PAUSE, and d is set only after ON_STOP is dispatched.
                if (`$this$run`.b == 0) {
                    `$this$run`.c = true
                    `$this$run`.f.f(Lifecycle.Event.ON_PAUSE)
                }
                if (`$this$run`.a == 0 && `$this$run`.c) {
                    `$this$run`.f.f(Lifecycle.Event.ON_STOP)
                    `$this$run`.d = true
                }

            }
            8 -> {
                val `$this$run` = target as CoroutineWorker
                // e is completed with null only when f is cancelled. Otherwise this does nothing.
                if (`$this$run`.f.isCancelled) {
                    `$this$run`.e.b(null)
                }

            }
            9 -> {
                val `$this$run` = target as PSTitledContentRecycler
                `$this$run`.mRecyclerView?.setAdapter(`$this$run`.mAdapter)

            }
            10 -> {
                val `$this$run` = target as BaseVideoView

                ExoPlayerVideoDisplayComponent.j(`$this$run`)
            }
            11 -> {
                val `$this$run` = target as BackgroundEventListener
                BackgroundEventListener.a(`$this$run`)
            }
            12 -> {
                val `$this$run` = target as DownloadManager
                DownloadManager.h(`$this$run`)
            }
            13 -> {
                val `$this$run` = target as MediaPlayerPlayback
                MediaPlayerPlayback.k(`$this$run`)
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
                `$this$run`.S()

            }
            18 -> {
                val `$this$run` = target as MaterialButton
                MaterialButton.a(`$this$run`)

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
                    val targetPage = `$this$run`.f
                    // With a null f nothing is built, and the c items are left untouched.
                    if (targetPage != null) {
                        var selectedPage: BaseReaderPage? = null
                        var pageBrowserPage: BaseReaderPage
                        var browserPage: PageBrowserPage
                        val pagesCount = targetPage.size
                        val pageBrowserPages = ArrayList<PageBrowserPage>(pagesCount)
                        val sections = `$this$run`.e
                        // Null sections count as zero, so no tabs are added and h stays empty.
                        val sectionCount = sections?.size ?: 0
                        // the last matched section carries over to the following pages
                        var sectionIndex = -1
                        for (i in 0 until pagesCount) {
                            // A failed cast is caught below. Tabs added before the failure stay,
                            // and c.setItems is never reached.
                            pageBrowserPage = targetPage[i] as BaseReaderPage
                            browserPage = PageBrowserPage()
                            if (pageBrowserPage.getPageNum() == `$this$run`.g) {
                                selectedPage = pageBrowserPage
                            }
                            browserPage.url = ReaderManagerInstance.getInstance().getEndpointManager()
                                .getPageJpgEndpoint(
                                    pageBrowserPage.getIosPid(),
                                    pageBrowserPage.isEncrypted,
                                    pageBrowserPage.getLastModified()
                                )
                                .toString()
                            browserPage.lastModified = pageBrowserPage.getLastModified()
                            pageBrowserPages.add(browserPage)
                            // Only the first section starting on a page adds a tab. With sections
                            // starting at pages 1 and 5 over pages 1 to 8, h maps pages 1 to 4 to
                            // index 0 and pages 5 to 8 to index 1. Pages before the first section
                            // start get no entry.
                            for (j in 0 until sectionCount) {
                                val section = sections!![j] as ReaderSection
                                if (section.startPage == pageBrowserPage.getPageNum()) {
                                    val tabLayout = `$this$run`.d
                                    val tab = tabLayout.newTab()
                                    tab.d(section.name)
                                    tabLayout.addTab(tab)
                                    sectionIndex = j
                                    break
                                }
                            }
                            if (sectionIndex > -1) {
                                `$this$run`.h.put(pageBrowserPage.getPageNum(), sectionIndex)
                            }
                        }
                        `$this$run`.c.setItems(pageBrowserPages)
                        // Scrolls to position g - 1, so page 3 goes to index 2. A g of 0 or less
                        // leaves the scroll position alone.
                        if (`$this$run`.g > 0) {
                            `$this$run`.c?.scrollToPosition(`$this$run`.g - 1)
                        }
                        if (selectedPage != null) {
                            // Posted to the UI thread only when some page number equals g.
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
                CustomToolbarActivity.z0(`$this$run`)
            }
            23 -> {
                val `$this$run` = target as PSAutoCleanerAfterDays
                PSAutoCleanerAfterDays.g(`$this$run`)
            }
            24 -> {
                val `$this$run` = target as BytesRequest
                BytesRequest.c(`$this$run`)
            }
            25 -> {
                val `$this$run` = target as PSMenuDrawer
                PSMenuDrawer.d(`$this$run`)
            }
            26 -> {
                val `$this$run` = target as BaseRecyclerViewAdapter<*, *>
                `$this$run`.notifyDataSetChanged()
            }
            27 -> {
                val `$this$run` = target as PSPdfDPSPageFragment
                PSPdfDPSPageFragment.J(`$this$run`)
            }
            28 -> {
                val `$this$run` = target as PSPageBrowserFragment
                PSPageBrowserFragment.G(`$this$run`)
            }
            else -> {
                val `$this$run` = target as BaseToolbarFragment
                BaseToolbarFragment.A(`$this$run`)
            }
        }
    }

}
