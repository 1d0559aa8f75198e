/*
 * Packs many small deferred actions into one Runnable whose integer kind decides what run does
 * with a target and an argument. Most kinds cast the two values to fixed types and make one call
 * on them. Several reach private fields or methods of library classes by reflection, taking their
 * locks where those classes keep one. Kind 11 runs a request and posts new SwitchTask instances of
 * kind 12 or 13 back through the request's thread switcher. Kind 0 prepares the settings progress
 * dialog that ProgressTask later advances, and kinds 18 and 19 build the player's HTML page and
 * load it.
 */
package app.dispatch

import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.preference.PreferenceManager
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.content.res.ResourcesCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import androidx.work.ListenableWorker
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import com.auth0.android.Auth0Exception
import com.auth0.android.callback.Callback
import com.auth0.android.request.internal.BaseRequest
import com.elrifen.plugin.Toaster
import com.brightcove.player.network.DownloadManager
import com.brightcove.player.playback.ExoMediaPlayback
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.external.ElementsConfig
import com.quadator.connatixplayersdk.external.PlayerType
import com.quadator.connatixplayersdk.external.PlayspaceConfig
import com.quadator.connatixplayersdk.internal.API
import com.quadator.connatixplayersdk.internal.managers.HTMLFactory
import com.quadator.connatixplayersdk.internal.managers.TagType
import com.quadator.connatixplayersdk.internal.models.FriendlyObstruction
import com.quadator.connatixplayersdk.internal.models.HTMLStruct
import com.freerange360.mpp.NYDN.R
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.ListenableFuture
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.UIBaseFragment
import com.sollario.readerui.widget.AbstractLeadEditionView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.Queue
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json

/**
 * Holds nothing but the three constructor values; target and argument are typed Any?, and their
 * expected types are fixed only by the branch that kind selects.
 */
class SwitchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Branches are picked by kind alone, and every cast sits outside the try blocks, so a target
     * or argument of the wrong type makes run throw ClassCastException instead of being reported.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kind 0 needs a SettingsFragment target and a list argument; only the list's size is
            // used.
            0 -> {
                val thisRef = target as SettingsFragment
                val allowed = argument as List<*>
                try {
                    // Any dialog already open is dismissed before showProgressDialog creates the
                    // new one. max is set from the list size, so ProgressTask's counter is
                    // measured against it: with 4 items, a count of 2 shows half.
                    thisRef.progressDialog?.dismiss()
                    val message = thisRef.getString(R.string.ps_settings_deleting_inProgress)
                    thisRef.showProgressDialog(message, false)
                    thisRef.progressDialog?.max = allowed.size
                    thisRef.progressDialog?.show()
                } catch (t: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
                    contentException.internalException = t
                    NewsstandManager.Companion.reportException(contentException)
                }
            }
            // Kind 1 hands the view to the fragment's setupSwipeRefresh; kind 2 delivers an
            // already loaded typeface to the font callback.
            1 -> { (target as UIBaseFragment<*, *>).setupSwipeRefresh(argument as View) }
            2 -> { (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface) }
            3 -> {
                // Lifecycle's DispatchQueue is internal to the library: its queue is read, and its
                // drainQueue called, through the class.
                val executor = target!!
                // The target is only required to be non-null here. getDeclaredField finds only a
                // field declared on the target's exact class, and the lookups throw if the field
                // or the public drainQueue method is absent.
                val command = argument as Runnable
                val queue = executor.javaClass.getDeclaredField("queue").apply { isAccessible = true }
                    .get(executor) as Queue<Runnable>
                // offer returns false when the queue is full. That is turned into an exception
                // rather than dropping the command, and the queue is drained only once the command
                // is queued.
                if (!queue.offer(command)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                } else {
                    executor.javaClass.getMethod("drainQueue").invoke(executor)
                }
            }
            4 -> {
                val command = target as Runnable
                // Room's TransactionExecutor is internal to the library; its scheduleNext is public.
                val taskQueue = argument as Executor
                // scheduleNext runs even when the command throws, so the next queued work is still started.
                try { command.run() } finally { taskQueue.javaClass.getMethod("scheduleNext").invoke(taskQueue) }
            }
            5 -> {
                val run = target as WebViewCompat.WebViewStartUpCallback
                val e = argument as WebViewStartUpResult
                // The startup result is passed to onSuccess unconditionally; this kind has no
                // failure path.
                run.onSuccess(e)
            }
            6 -> {
                // The processor's execution listeners and their lock are private: each listener
                // is told, under the lock, that the work ended with no reschedule.
                val callback = target as Processor
                val id = argument as WorkGenerationalId
                val lock = Processor::class.java.getDeclaredField("mLock").apply { isAccessible = true }.get(callback)
                // The listener list is fetched and walked while holding that lock object, so the
                // read and every onExecuted call happen inside one synchronized block; an empty
                // list does nothing.
                synchronized(lock) {
                    val listeners = Processor::class.java.getDeclaredField("mOuterListeners").apply { isAccessible = true }
                        .get(callback) as List<ExecutionListener>
                    for (listener in listeners) {
                        listener.onExecuted(id, false)
                    }
                }
            }
            7 -> {
                val running = target as WorkerWrapper
                val runningFuture = argument as ListenableFuture<*>
                // Cancellation of the wrapper's (package-private) worker result future is passed on
                // to the running future, interrupting it if it is running.
                val resultFuture = WorkerWrapper::class.java.getDeclaredField("mWorkerResultFuture")
                    .apply { isAccessible = true }.get(running) as ListenableFuture<*>
                // isCancelled is true only after cancellation, so a result future that completed
                // normally or failed leaves the running future untouched.
                if (resultFuture.isCancelled) {
                    runningFuture.cancel(true)
                }
            }
            8 -> {
                val listeners = argument as List<ConstraintListener<Any?>>
                val tracker = target as ConstraintTracker<*>
                // tracker.state is read again for each listener, so each one gets the tracker's
                // state as of its own call; an empty list does nothing.
                for (listener in listeners) {
                    listener.onConstraintChanged(tracker.state)
                }
            }
            9 -> {
                val runnable = target as WorkForegroundRunnable
                val future = argument as SettableFuture<Any?>
                // Foreground info is requested only while the runnable's future is not cancelled.
                // Otherwise the future is cancelled so anything waiting on it is released. The
                // runnable's worker is package-private.
                if (!runnable.future.isCancelled) {
                    val worker = WorkForegroundRunnable::class.java.getDeclaredField("mWorker")
                        .apply { isAccessible = true }.get(runnable) as ListenableWorker
                    // setFuture makes the outer future complete with whatever result, failure or
                    // cancellation the worker's foreground info future ends with.
                    future.setFuture(worker.foregroundInfoAsync)
                } else {
                    future.cancel(true)
                }
            }
            10 -> {
                val thisRef = target as AbstractLeadEditionView<Any?>
                val defaultText = argument as Ref.ObjectRef<*>
                try {
                    // A null title view is skipped. The element must be a CharSequence or null;
                    // anything else throws ClassCastException, which the catch reports under the
                    // lead edition view's tag.
                    thisRef.mLeadEditionTitle?.let {
                        it.text = defaultText.element as CharSequence?
                    }
                } catch (t: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                    contentException.internalException = t
                    NewsstandManager.Companion.reportException(contentException)
                }
            }
            11 -> {
                val request = target as BaseRequest<*, *>
                val callback = argument as Callback<Any?, Auth0Exception>
                // The result is passed back through scope.mainThread as a separate task, kind 12 for
                // success and 13 for failure, not delivered inline.
                val scope = request.threadSwitcher
                // execute runs the request on the thread that runs this task. Only Auth0Exception
                // is caught, so any other throwable leaves run without calling the callback.
                try {
                    val next = request.execute()
                    // The new task carries the callback as target and the result or exception as
                    // argument, matching what kinds 12 and 13 cast them to.
                    scope.mainThread(SwitchTask(12, callback, next))
                } catch (e: Auth0Exception) {
                    scope.mainThread(SwitchTask(13, callback, e))
                }
            }
            12 -> {
                val callback = target as Callback<Any?, Auth0Exception>
                val result = argument
                // Both outcomes reach the callback on whatever thread runs this task; when posted
                // by kind 11, that is the thread switcher's mainThread.
                callback.onSuccess(result)
            }
            13 -> {
                val callback = target as Callback<Any?, Auth0Exception>
                val error = argument as Auth0Exception
                callback.onFailure(error)
            }
            14 -> { Toaster.show(target as View, argument as Animation) }
            // The argument must already be a boxed Long; an Int id fails the cast rather than
            // being widened.
            15 -> { DownloadManager.cancelDownload(target as DownloadManager, argument as Long) }
            16 -> {
                val block = target as Runnable
                val doneSignal = argument as CountDownLatch
                // countDown sits in finally, so a thread waiting on the latch is released even
                // when the block throws; the exception still propagates.
                try { block.run() } finally { doneSignal.countDown() }
            }
            17 -> {
                val thisRef = target as ConnatixPlayer
                val adResponse = argument as ViewGroup
                // When an ad session is running, the view goes straight to the measurement service and any exception is ignored.
                // Otherwise it is added to friendlyObstructions with no second argument.
                if (thisRef.isAdSessionStarted) {
                    try {
                        // Only Exception subclasses are swallowed; an Error from the measurement
                        // service still leaves run.
                        thisRef.openMeasurementService.addFriendlyObstruction(adResponse)
                    } catch (t: Exception) {}
                } else {
                    thisRef.friendlyObstructions.add(FriendlyObstruction(adResponse, null))
                }
            }
            // Kind 18 fills the config's app settings, serializes the whole config to JSON and
            // embeds it in an HTML page that the player's web view loads.
            18 -> {
                val thisRef = target as ConnatixPlayer
                val config = argument as ElementsConfig
                val playerType = PlayerType.ELEMENTS
                // versionName is read for the app's own package even when a custom package name is
                // reported as the bundle id.
                val versionName = thisRef.getContext().getPackageManager()
                    .getPackageInfo(thisRef.getContext().getPackageName(), 0).versionName
                val settings = config._appSettings
                val customPackageName = thisRef.customPackageName
                // A custom package name in customPackageName takes precedence, and the app's own package name is
                // used only when it is null.
                settings.bundleId = customPackageName ?: thisRef.getContext().getPackageName()
                settings.userAgent = thisRef.userAgent
                val gpp = settings.gpp
                val gdpr = settings.gdpr
                val tcf = settings.tcf
                settings.appVersion = versionName
                settings.sdkVersion = "4.4.8"
                settings.connectionType = thisRef.currentConnectionType()
                // Each consent value comes from the default shared preferences; an absent key
                // leaves its field null, and an absent CMP flag becomes false.
                val prefs = PreferenceManager.getDefaultSharedPreferences(thisRef.getContext())
                settings.usPrivacy = prefs.getString("IABUSPrivacy_String", null)
                gdpr.cmpPresent = prefs.getBoolean("IABConsent_CMPPresent", false)
                gdpr.subjectToGDPR = prefs.getString("IABConsent_SubjectToGDPR", null)
                gdpr.consentString = prefs.getString("IABConsent_ConsentString", null)
                gdpr.parsedPurposeConsents = prefs.getString("IABConsent_ParsedPurposeConsents", null)
                gdpr.parsedVendorConsents = prefs.getString("IABConsent_ParsedVendorConsents", null)
                tcf.tcString = prefs.getString("IABTCF_TCString", null)
                tcf.vendorConsents = prefs.getString("IABTCF_VendorConsents", null)
                tcf.vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", null)
                tcf.purposeConsents = prefs.getString("IABTCF_PurposeConsents", null)
                tcf.purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", null)
                tcf.specialFeaturesOptIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", null)
                gpp.gppString = prefs.getString("IABGPP_HDR_GppString", null)
                val gppSid = prefs.getString("IABGPP_GppSID", null)
                if (gppSid != null) {
                    // Numeric section ids, e.g. "[2,6]"
                    val sections = ArrayList<Int>()
                    // For a stored "2_6" the parts are "2" and "6", the list prints as "[2, 6]"
                    // and removing spaces stores "[2,6]"; a part such as "x" is dropped.
                    for (part in gppSid.split("_")) {
                        val section = part.toIntOrNull()
                        if (section != null) {
                            sections.add(section)
                        }
                    }
                    gpp.gppSid = sections.toString().replace(" ", "")
                }
                // Serialization happens after every settings field is assigned; moved earlier, the
                // JSON would carry whatever the settings held before this task.
                val configJson = Json.encodeToString(ElementsConfig.serializer(), config)
                val scriptTag = TagType.SCRIPT
                val serviceScript = HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.service-1.4.9.js", "", playerType)
                HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.session.client-1.4.9.js", "", playerType)
                HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.validation.verification-1.4.9.js", "", playerType)
                val titleTag = HTMLFactory.wrapContent(TagType.TITLE, "", "Connatix Player", playerType)
                val playerScript = HTMLFactory.wrapContent(TagType.ROBIN_IFRAME, "", API.playerScriptUrl(playerType, config.customerId), playerType)
                val renderScript = HTMLFactory.wrapContent(TagType.INITIALIZE_PLAYER, "", configJson, playerType)
                // The page is assembled from the title followed by the service script tag, then
                // the player script tag, then the render tag carrying the config JSON.
                val html = HTMLFactory.buildHtmlDocument(HTMLStruct(titleTag + serviceScript, playerScript, renderScript))
                thisRef.backStackListener?.get()

                // A non-null debug environment adds a cnxEnv query parameter with its value to the
                // base URL; otherwise the base URL is used as is.
                val debugCnxPrefix = if(thisRef.servingDebugEnvironment != null) "?cnxEnv=" + thisRef.servingDebugEnvironment else ""

                // Script sources start with two slashes and no scheme, so they resolve against the
                // https base URL; the page itself is passed as text, not fetched.
                thisRef.webView.loadDataWithBaseURL("https://connatix.com" + debugCnxPrefix, html, "text/html; charset=UTF-8", "UTF-8", null)
            }
            19 -> {
                val thisRef = target as ConnatixPlayer
                val config = argument as PlayspaceConfig
                val playerType = PlayerType.PLAYSPACE
                val versionName = thisRef.getContext().getPackageManager()
                    .getPackageInfo(thisRef.getContext().getPackageName(), 0).versionName
                val settings = config._appSettings
                val customPackageName = thisRef.customPackageName
                // Same assembly as kind 18, but with the playspace config, whose settings are
                // its own _appSettings.
                settings.bundleId = customPackageName ?: thisRef.getContext().getPackageName()
                settings.userAgent = thisRef.userAgent
                val gpp = settings.gpp
                val gdpr = settings.gdpr
                val tcf = settings.tcf
                settings.appVersion = versionName
                settings.sdkVersion = "4.4.8"
                settings.connectionType = thisRef.currentConnectionType()
                val prefs = PreferenceManager.getDefaultSharedPreferences(thisRef.getContext())
                settings.usPrivacy = prefs.getString("IABUSPrivacy_String", null)
                gdpr.cmpPresent = prefs.getBoolean("IABConsent_CMPPresent", false)
                gdpr.subjectToGDPR = prefs.getString("IABConsent_SubjectToGDPR", null)
                gdpr.consentString = prefs.getString("IABConsent_ConsentString", null)
                gdpr.parsedPurposeConsents = prefs.getString("IABConsent_ParsedPurposeConsents", null)
                gdpr.parsedVendorConsents = prefs.getString("IABConsent_ParsedVendorConsents", null)
                tcf.tcString = prefs.getString("IABTCF_TCString", null)
                tcf.vendorConsents = prefs.getString("IABTCF_VendorConsents", null)
                tcf.vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", null)
                tcf.purposeConsents = prefs.getString("IABTCF_PurposeConsents", null)
                tcf.purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", null)
                tcf.specialFeaturesOptIns = prefs.getString("IABTCF_SpecialFeaturesOptIns", null)
                gpp.gppString = prefs.getString("IABGPP_HDR_GppString", null)
                val gppSid = prefs.getString("IABGPP_GppSID", null)
                if (gppSid != null) {
                    // Numeric section ids, e.g. "[2,6]"
                    val sections = ArrayList<Int>()
                    // A value with no underscore gives a single part, and one with no numeric part
                    // leaves the list empty, which is stored as "[]".
                    for (part in gppSid.split("_")) {
                        val section = part.toIntOrNull()
                        if (section != null) {
                            sections.add(section)
                        }
                    }
                    gpp.gppSid = sections.toString().replace(" ", "")
                }
                // Only the serializer differs from kind 18, so the JSON follows the playspace
                // config's own fields.
                val configJson = Json.encodeToString(PlayspaceConfig.serializer(), config)
                val scriptTag = TagType.SCRIPT
                val serviceScript = HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.service-1.4.9.js", "", playerType)
                HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.session.client-1.4.9.js", "", playerType)
                HTMLFactory.wrapContent(scriptTag,
                    "//cds.connatix.com/p/plugins/connatix.omsdk.validation.verification-1.4.9.js", "", playerType)
                val titleTag = HTMLFactory.wrapContent(TagType.TITLE, "", "Connatix Player", playerType)
                val playerScript = HTMLFactory.wrapContent(TagType.ROBIN_IFRAME, "", API.playerScriptUrl(playerType, config.customerId), playerType)
                val renderScript = HTMLFactory.wrapContent(TagType.INITIALIZE_PLAYER, "", configJson, playerType)
                val html = HTMLFactory.buildHtmlDocument(HTMLStruct(titleTag + serviceScript, playerScript, renderScript))
                thisRef.backStackListener?.get()

                val debugCnxPrefix = if(thisRef.servingDebugEnvironment != null) "?cnxEnv=" + thisRef.servingDebugEnvironment else ""

                thisRef.webView.loadDataWithBaseURL("https://connatix.com" + debugCnxPrefix, html, "text/html; charset=UTF-8", "UTF-8", null)
            }
            // Passing false to jobFinished tells the job scheduler the job is done and should not
            // be rescheduled.
            20 -> { (target as JobInfoSchedulerService).jobFinished(argument as JobParameters, false) }
            21 -> {
                // Kinds 21 and 25 forward a released decoder's name to the audio or video event
                // dispatcher; kinds 24 and 26 forward a new video size and a codec error.
                val thisRef = target as AudioRendererEventListener.EventDispatcher
                val defaultText = argument as String
                thisRef.decoderReleased(defaultText)
            }
            22 -> {
                val thisRef = target as AudioTrack
                val doneSignal = argument as ConditionVariable
                // flush runs before release. doneSignal is opened in finally, so a thread blocked
                // on it resumes even when either call throws, and before the shared count is
                // touched.
                try {
                    thisRef.flush()
                    thisRef.release()
                } finally {
                    doneSignal.open()
                    // The release executor and its count are shared across instances (private
                    // statics of DefaultAudioSink), so the count and the shutdown are changed
                    // together under its release lock.
                    val sink = DefaultAudioSink::class.java
                    val count = sink.getDeclaredField("pendingReleaseCount").apply { isAccessible = true }
                    val executor = sink.getDeclaredField("releaseExecutor").apply { isAccessible = true }
                    // get(null) reads a static field, so every release task synchronizes on the
                    // same lock object however many sinks exist.
                    synchronized(sink.getDeclaredField("releaseExecutorLock").apply { isAccessible = true }.get(null)) {
                        // Only the task that brings the count to zero shuts down and clears the
                        // executor. A later user has to create a new one.
                        count.setInt(null, count.getInt(null) - 1)
                        // With two releases pending, the first task takes the count from 2 to 1
                        // and leaves the executor running; the second takes it to 0 and shuts it
                        // down.
                        if (count.getInt(null) == 0) {
                            (executor.get(null) as ExecutorService).shutdown()
                            executor.set(null, null)
                        }
                    }
                }
            }
            23 -> {
                val listenerNotificationQueue = target as NetworkTypeObserver
                val defaultText = argument as NetworkTypeObserver.Listener
                // The network type is read from the observer when this task runs, not when it was
                // created, so the listener gets the value current at that moment.
                defaultText.onNetworkTypeChanged(listenerNotificationQueue.getNetworkType())
            }
            24 -> {
                val thisRef = target as VideoRendererEventListener.EventDispatcher
                val defaultText = argument as VideoSize
                thisRef.videoSizeChanged(defaultText)
            }
            25 -> {
                val thisRef = target as VideoRendererEventListener.EventDispatcher
                val defaultText = argument as String
                thisRef.decoderReleased(defaultText)
            }
            26 -> {
                val thisRef = target as VideoRendererEventListener.EventDispatcher
                val defaultText = argument as Exception
                thisRef.videoCodecError(defaultText)
            }
            27 -> {
                val thisRef = target as SphericalGLSurfaceView
                val defaultText = argument as SurfaceTexture
                // The view's texture, surface and listener list are private fields.
                val view = SphericalGLSurfaceView::class.java
                val texture = view.getDeclaredField("surfaceTexture").apply { isAccessible = true }
                val surface = view.getDeclaredField("surface").apply { isAccessible = true }
                // The previous texture and surface are read before being replaced, so they can
                // still be released after the swap.
                val oldSurfaceTexture = texture.get(thisRef) as SurfaceTexture?
                val oldSurface = surface.get(thisRef) as Surface?
                val newSurface = Surface(defaultText)
                // The new texture and surface are stored before listeners are told, so the view
                // already holds the surface they receive.
                texture.set(thisRef, defaultText)
                surface.set(thisRef, newSurface)
                val listeners = view.getDeclaredField("videoSurfaceListeners").apply { isAccessible = true }
                    .get(thisRef) as CopyOnWriteArrayList<SphericalGLSurfaceView.VideoSurfaceListener>
                for (listener in listeners) {
                    // Listeners are called on this thread in list order; the copy-on-write list is
                    // iterated over a snapshot, so listeners added or removed meanwhile do not
                    // disturb the loop.
                    listener.onVideoSurfaceCreated(newSurface)
                }

                // Old objects are released last, after the listener loop; a null old texture or
                // surface is skipped.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            28 -> {
                val thisRef = target as PSPageBrowserActivity
                val defaultText = argument as BaseReaderPage
                try {
                    val tab = thisRef.findTabForPage(defaultText)
                    // The tab strip is taken as the tab layout's first child, and the tab's
                    // position picks the matching title view inside it.
                    val pageTitles = (thisRef.tabLayout.getChildAt(0) as ViewGroup).getChildAt(tab.position)
                    // Scroll the tab row so the page's tab sits at its leading edge
                    val scrollEnd: Int
                    // For example, a title spanning 300 to 420 scrolls to 420 in a right-to-left
                    // layout and to 300 otherwise.
                    if (ReaderManagerInstance.getInstance().getConfigManager().isRightToLeft) {
                        scrollEnd = pageTitles.right
                    } else {
                        scrollEnd = pageTitles.left
                    }
                    thisRef.tabLayout.scrollTo(scrollEnd, 0);
                } catch (t: Throwable) {
                    // Failures here go to ReaderManager.reportError, not the newsstand reporter
                    // used by kinds 0 and 10.
                    val contentException = ContentException(ContentException.Reason.EXCEPTION, "PS_PSPageBrowserActivity")
                    contentException.internalException = t
                    ReaderManager.reportError(contentException)
                }
            }
            // The search activity shows the results in its search fragment.
            else -> {
                // Every kind not matched above lands here, including negatives and 29 or more, so
                // an unknown kind with a non-activity target fails the cast.
                val activity = target as PSSearchActivity
                (activity.supportFragmentManager.findFragmentById(R.id.ps_search_fragmentTarget) as SearchFragment)
                    .showResults(argument as List<SearchResult>)
            }
        }
    }
    /**
     * Builds a kind 8 task; note the argument order differs, with listeners first here but stored
     * as the argument and the tracker as the target.
     */
    constructor(listeners: List<ConstraintListener<*>>, tracker: ConstraintTracker<*>): this(8, tracker, listeners)
}
