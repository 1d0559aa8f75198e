/*
 * Runs one of many small deferred tasks, chosen by an integer opcode and applied to a single
 * target object whose type that opcode fixes. The task kinds include UI touch-ups in reader
 * screens, a WorkManager constraint check that starts a delegate worker, analytics event sending
 * or batching, and push SDK clipboard and lifecycle hooks. No state is kept besides target and
 * opcode, so running an instance again repeats the same branch. A target of the wrong type makes
 * run throw ClassCastException at the cast.
 */
package com.selrator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.WorkerParameters
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioBookmarksFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.psreadersdkcontainer.ui.widget.ReplicaLeadEditionView
import com.sollario.reader_sdk.DispatchRunnable
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.pagebrowser.PageBrowserFragment
import com.sollario.readerui.component.adapter.DownloadsAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreenBrightcovePlayer
import com.velsarix.android.DebugIdHelper
import com.velsarix.android.Log2
import com.velsarix.android.PNForegroundLifecycleListener
import com.velsarix.android.PushSDK
import com.velsarix.android.appmessages.AppMessageDisplayController
import com.velsarix.android.appmessages.AppMessageTask
import com.selrator.settings.BaseSettingsFragment
import com.vwo.packages.logger.enums.LogLevelEnum
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder
import com.evrerel.view.AppBarLayoutWithTabs
import identity.AnalyticsLogger
import identity.BatchConfig
import identity.EventBatchUploader
import identity.EventRecord
import identity.JsonUtils
import identity.SdkState
import identity.UploadScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SwitchRunnable(@JvmField val target: Any, @JvmField val opcode: Int) : Runnable {

    /**
     * Wraps a Kotlin lambda under opcode 23, whose branch calls it and ignores the result. For
     * example, SwitchRunnable { refresh() } calls refresh() when the runnable is run.
     */
    constructor(function: () -> Any?) : this(function, 23)

    override fun run() {
        // Opcodes 0 to 26 have their own branches. Any other value, negative ones included, falls
        // to else, which treats the target as a DownloadsAdapter.
        when (opcode) {
            0 -> {
                val b = target as WebSectionFragment
                // This only stops the pull-to-refresh indicator; nothing is reloaded here.
                b.pullToRefreshView.setRefreshing(false)
            }

            1 -> {
                val b = target as BaseSettingsFragment
                // Restarts the version tap count at zero.
                b.tapCountResetTask.run()
            }

            2 -> {
                val b = target as LiveBlogEntryViewHolder
                b.pagesText.requestFocus()
                // requestFocus moves focus to the text view. requestChildFocus then tells the
                // parent which child holds it, so the parent can react, for example by scrolling
                // it into view.
                b.pagesText.parent.requestChildFocus(b.pagesText, b.pagesText)
            }

            3 -> {
                val b = target as AppBarLayoutWithTabs
                b.requestLayout()
            }

            4 -> {
                val b = target as SdkManager
                // Resets the remembered edition to index 0.
                b.lastEditionIndex = 0
            }

            5 -> {
                val b = target as ConstraintTrackingWorker
                // The worker's future, delegate, parameters, lock and unmet flag are private fields,
                // so they are reached through reflection (as DispatchRunnable 22 does).
                val field = { name: String -> ConstraintTrackingWorker::class.java.getDeclaredField(name).apply { isAccessible = true } }
                @Suppress("UNCHECKED_CAST")
                val workerFuture = field("future").get(b) as SettableFuture<ListenableWorker.Result>
                val tag = Logger.tagWithPrefix("ConstraintTrkngWrkr")
                // A cancelled future is left untouched, and no delegate is created.
                if (workerFuture.isCancelled) return
                // The delegate's class name is read from the worker's input data under this fully
                // qualified key.
                val delegateClassName = b.getInputData().getString(
                    "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"
                )
                val logger = Logger.get()
                // A null or empty name ends the work as Failure before anything is constructed.
                if (delegateClassName == null || delegateClassName.length == 0) {
                    logger.error(tag, "No worker to delegate to.")
                    val future = workerFuture
                    future.set(ListenableWorker.Result.Failure())
                    return
                }
                // The factory builds the delegate by class name, with the context and this
                // worker's own parameters. The result is written into the private delegate field
                // so that b.delegate reads it below.
                field("delegate").set(b, b.workerFactory.createWorkerWithDefaultFallback(
                    b.applicationContext, delegateClassName, field("workerParameters").get(b) as WorkerParameters
                ))
                if (b.delegate == null) {
                    logger.debug(
                        tag, "No worker to delegate to."
                    )
                    val future = workerFuture
                    future.set(ListenableWorker.Result.Failure())
                    return
                }
                val workManager = WorkManagerImpl.getInstance(b.applicationContext)
                val workSpecDao = workManager.workDatabase.workSpecDao()
                // Looks up this worker's own spec by its UUID string. A missing row ends in
                // Failure, because there are no constraints to check.
                val workSpec = workSpecDao.getWorkSpec(b.id.toString())
                if (workSpec == null) {
                    val future = workerFuture
                    future.set(ListenableWorker.Result.Failure())
                    return
                }
                val trackers = workManager.trackers
                val constraintsTracker = WorkConstraintsTracker(trackers)
                // Only this single spec is tracked, so the check below concerns this worker's
                // constraints alone; the tracking ends with the worker's future.
                val job = constraintsTracker.listen(workSpec, workManager.workTaskExecutor.taskCoroutineDispatcher, b)
                // The listener runs on whichever thread completes the future. Tracking therefore
                // stops after success, failure, retry or cancellation alike.
                workerFuture.addListener({ job.cancel(null) }, Runnable::run)
                // For example, if the spec needs network access and none is present, the result is
                // Retry and the delegate is never started.
                if (!constraintsTracker.areAllConstraintsMet(workSpec)) {
                    logger.debug(
                        tag,
                        "Constraints not met for delegate $delegateClassName. " + "Requesting retry."
                    )
                    val future = workerFuture
                    future.set(ListenableWorker.Result.Retry())
                    return
                }
                logger.debug(tag, "Constraints met for delegate $delegateClassName")
                try {
                    val delegateWorker = b.delegate!!
                    // startWork returns a future. When it completes, DispatchRunnable 22 receives
                    // this worker and that inner future, and runs on the background executor.
                    val innerResult = delegateWorker.startWork()
                    innerResult.addListener(
                        DispatchRunnable(22, b, innerResult),
                        b.backgroundExecutor
                    )
                } catch (throwable: Throwable) {
                    // When startWork throws, the result is Retry if the constraints were reported
                    // unmet in the meantime, and Failure otherwise.
                    logger.error(
                        tag,
                        "Delegated worker " + delegateClassName + " threw exception in startWork.",
                        throwable
                    )
                    // The flag is read while holding the worker's lock object. The check and the
                    // setting of the future happen together under that lock.
                    synchronized(field("lock").get(b)!!) {
                        if (field("areConstraintsUnmet").getBoolean(b)) {
                            logger.debug(
                                tag, "Constraints were unmet, Retrying."
                            )
                            val future = workerFuture
                            future.set(ListenableWorker.Result.Retry())
                        } else {
                            val future = workerFuture
                            future.set(ListenableWorker.Result.Failure())
                        }
                    }
                }
            }

            6 -> {
                val b = target as TemplateReaderActivity
                // Nothing happens when the nav bar or its keyline is null.
                b.mHeaderNavBar?.getKeyline()?.setVisibility(View.VISIBLE)
            }

            7 -> {
                val b = target as EventRecord
                // The count stays 0 when there is no listener or the query fails, so no size-based
                // upload is started in those cases.
                var count = 0
                // The immediate path needs both settings at or below zero. Example: batchSize 0
                // with uploadIntervalMs 30000 takes the else branch. The event is saved, the zero
                // threshold skips the size check, and upload work is enqueued.
                if (BatchConfig.batchSize <= 0 && BatchConfig.uploadIntervalMs <= 0) {
                    // No batching configured: send the event right away
                    val sent = EventBatchUploader.sender.send(b.sdkKey, b.accountId, listOf(JsonUtils.gson.fromJson(b.payload, Map::class.java)))
                    if (SdkState.listener != null) {
                        // A failed send keeps the event and schedules an upload. When
                        // SdkState.listener is null, a failed event is not saved.
                        if (!sent) {
                            EventBatchUploader.saveEvent(b)
                            SdkState.contextRef.get()?.let { ctx ->
                                UploadScheduler.enqueueUploadWork(ctx as Context)
                            }
                        }
                    }
                } else {
                    // The event is saved before counting, so the count includes it.
                    EventBatchUploader.saveEvent(b)
                    val listener = SdkState.listener
                    if (listener != null) {
                        var cursor: Cursor? = null
                        try {
                            // COUNT(*) with no selection counts every row in fme_events, not only
                            // the rows for this SDK key or account.
                            cursor = listener.dbHelper.readableDatabase.query(
                                "fme_events", arrayOf("COUNT(*)"), null, null, null, null, null
                            )
                            if (cursor != null && cursor.moveToFirst()) {
                                count = cursor.getInt(0)
                            }
                        } catch (e: Exception) {
                            // Database errors are logged and not rethrown. The event stays saved
                            // and the upload work below is still enqueued.
                            AnalyticsLogger.log(LogLevelEnum.ERROR, "DATABASE_ERROR", mapOf("err" to e.message))
                        } finally {
                            cursor?.close()
                        }
                    }
                    val threshold = BatchConfig.batchSize
                    // Example with batchSize 20: the save that brings the table to 20 rows
                    // launches an upload, while 19 rows do not. The upload runs in a new IO
                    // coroutine scope that is not tied to the caller.
                    if (threshold > 0 && count >= threshold) {
                        CoroutineScope(Dispatchers.IO).launch {
                            EventBatchUploader.upload("Size based batch uploader")
                        }
                    }
                    // Enqueue upload work
                    SdkState.contextRef.get()?.let { ctx ->
                        UploadScheduler.enqueueUploadWork(ctx as Context)
                    }
                }
            }

            8 -> {
                val b = target as PublishedEditionLoadingScreen
                try {
                    // Any throwable here is reported as a ContentException named after the class's
                    // simple name, instead of being thrown to the caller.
                    b.downloadLabelView?.text = b.getString(R.string.published_loading_opening)
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION, b.javaClass.simpleName, t
                        )
                    )
                }
            }

            9 -> {
                val b = target as StandaloneContentFragment
                // INVISIBLE hides the content but keeps its layout space, unlike GONE.
                b.contentView?.setVisibility(View.INVISIBLE)
            }

            // All the work is done by the static helper on TemplateReader.
            10 -> TemplateReader.runDeferredTask(target as TemplateReader)

            11 -> {
                val b = target as EditionBookmarksReader
                try {
                    // The flag is cleared before the broadcast, so it stays cleared even if
                    // building or sending the action throws.
                    b.actionsBlocked = false
                    val blockAllActionsAction = Action(
                        Action.ActionName.BLOCK_FURTHER_ACTIONS, "EditionBookmarksReader"
                    )
                    blockAllActionsAction.addParam(Action.ActionParam.STATE, false)
                    ReaderManagerInstance.getInstance().actionManager.notify(blockAllActionsAction)
                } catch (e: Throwable) {
                    // Unlike opcodes 8 and 14, the cause is attached with setInternalException
                    // instead of being passed to the constructor.
                    val exception = ContentException(
                        ContentException.Reason.EXCEPTION, "EditionBookmarksReader"
                    )
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
            }

            12 -> {
                val b = target as TemplateAdvertImage
                // Shows the reader's shared placeholder drawable. Nothing happens when imageView
                // is null.
                b.imageView?.setImageDrawable(
                    ReaderManagerInstance.getInstance().imageManager.placeholderDrawable
                )
            }

            13 -> {
                val b: PageBrowserFragment = target as TemplatePageBrowserFragment

                // Move the accessibility focus to the start page
                val mImageCarouselView = b.mImageCarouselView
                if (mImageCarouselView != null) {
                    // getChildAt returns null for an index out of range. For example, mStartPage 5
                    // with three children leaves focus where it was.
                    val pageWidget: View? = mImageCarouselView.getChildAt(b.mStartPage)
                    if (pageWidget != null) {
                        pageWidget.requestFocus()
                        // requestFocus moves input focus. The accessibility action and event move
                        // screen-reader focus to the page and announce it.
                        pageWidget.performAccessibilityAction(
                            AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null
                        )
                        pageWidget.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                    }
                }
            }

            14 -> {
                val b: StandaloneContentFragment = target as FragmentArticleMedia
                try {
                    b.viewPager?.setAdapter(b.adapter)
                    // The adapter is set first, so the index refers to the new adapter's pages. A
                    // null pendingPage opens page 0.
                    b.viewPager?.setCurrentItem(b.pendingPage ?: 0)
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION, "StandaloneContentFragment", t
                        )
                    )
                }
            }

            15 -> {
                val b = target as FragmentHelperScreenBrightcovePlayer
                val detailsView = b.detailsView
                if (detailsView != null) {
                    val viewTreeObserver: ViewTreeObserver? = detailsView.getViewTreeObserver()
                    // The layout listener is only attached when detailsView exists and its
                    // observer is non-null.
                    viewTreeObserver?.addOnGlobalLayoutListener(
                        FragmentHelperScreenBrightcovePlayer.ScrollbarsLayoutListener(
                            b
                        )
                    )
                }
            }

            16 -> (target as ViewGroup).visibility = View.VISIBLE
            17 -> {
                val b = target as SollaRioBookmarksFragment
                // The adapter is notified before updateViews runs.
                b.adapter?.notifyDataSetChanged()
                b.updateViews()
            }

            18 -> {
                val b = target as DebugIdHelper
                val sdk = b.sdk
                val config = sdk.configProvider.configStore.getConfig()
                // A null config allows the copy; only this feature string turns it off.
                if (config != null && config.features.contains("FEAT_NATIVE_ANDROID_DEBUG_ID_COPY_DISABLED")) {
                    Log2.debug("PushSDK ID copy to clipboard has been disabled")
                } else {
                    val pushSdkId = PushSDK.getPushSdkId()
                    if (pushSdkId != null) {
                        // "clipboard" is the value of Context.CLIPBOARD_SERVICE. With no push ID,
                        // the clipboard is left unchanged.
                        val manager = sdk.context.getSystemService("clipboard") as ClipboardManager
                        val clip = ClipData.newPlainText("PushSDK ID", pushSdkId)
                        manager.setPrimaryClip(clip)
                    }
                }
            }

            19 -> {
                val b = target as PushSDK
                // The listener observes the process-wide lifecycle, which tracks the app as a
                // whole moving between foreground and background, not any single activity.
                ProcessLifecycleOwner.get().lifecycle.addObserver(PNForegroundLifecycleListener(b))
            }

            20 -> (target as ReplicaPublicationGroup).downloadListOfEditions()
            21 -> {
                val b: MultiPublicationFragment = target as EditionTabArchive
                try {
                    // The first tab is selected before the icons are refreshed. Any failure is
                    // only printed and does not propagate.
                    b.selectedTab = 0
                    b.updateTabIcons()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }

            22 -> (target as AppMessageTask).execute()

            // The lambda's return value is discarded.
            23 -> (target as () -> Any?).invoke()
            24 -> {
                val b = target as AppMessageDisplayController
                // The blocker is removed before evaluateDisplay runs, so the evaluation no longer
                // counts it.
                b.displayBlockers.remove("DeferredDisplay")
                b.evaluateDisplay()
            }

            25 -> {
                val b = target as FeedLeadEditionView
                // Resources.getFont exists only from API 26. Opcode 26 loads the same font through
                // ResourcesCompat, which also works on earlier versions.
                b.mLeadEditionTitle?.setTypeface(b.getResources().getFont(R.font.primary), Typeface.BOLD)
            }

            26 -> {
                val b = target as ReplicaLeadEditionView
                val typeface = ResourcesCompat.getFont(b.getContext(), R.font.primary)
                b.mLeadEditionTitle?.setTypeface(typeface, Typeface.BOLD)
            }

            else -> (target as DownloadsAdapter).notifyDataSetChanged()
        }
    }
}
