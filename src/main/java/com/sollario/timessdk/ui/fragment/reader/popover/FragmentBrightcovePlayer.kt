/*
 * Shows one video content item in a Brightcove player, with a still image and an alert instead
 * when there is no network. setupArguments reads the arguments, setupViews finds the views and
 * builds an OfflineCatalog on the player's event emitter, and setupComponents uses that catalog to
 * look the video up. The same event listener object is registered for every player event.
 * onDestroyView detaches the emitter, view listeners and download listener, then drops every
 * reference. Custom-action and page-viewed Actions go to the action manager, and each step reports
 * its exceptions through ReaderManager.reportError instead of throwing them.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import app.dispatch.DialogClickDispatcher
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.brightcove.player.edge.OfflineCatalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import com.brightcove.player.network.DownloadStatus
import com.brightcove.player.offline.MediaDownloadable
import com.freerange360.mpp.NYDN.R
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery
import com.sollario.reader_sdk.DispatchRunnable
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.fragment.BaseContentFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.PSBrightcoveVideoView
import com.sollario.utilities.NetworkUtils
import app.popover.callbacks.BrightcovePlayerTask
import java.io.Serializable

open class FragmentBrightcovePlayer :
    BaseContentFragment<TemplateVideo>(),
    ITrackableFragment {
    /**
     * Public and nulled in onDestroyView, so callers and late callbacks must null-check it before
     * use.
     */
    var videoView: PSBrightcoveVideoView? = null
    private var captionView: AppCompatTextView? = null
    var thumbnailView: ImageView? = null
    /**
     * Resolved in setupComponents and used twice: as the offline thumbnail and as a property
     * attached to the loaded Video.
     */
    private var stillImageUri: String? = null
    /**
     * Built only in setupViews, so setupComponents relies on it having run first; if it is null,
     * the safe call skips the online video lookup.
     */
    private var offlineCatalog: OfflineCatalog? = null
    private var eventEmitter: EventEmitter? = null
    /**
     * Kept so onDestroyView can remove the exact instance that was registered.
     */
    private var downloadEventListener: MediaDownloadable.DownloadEventListener? = null

    var autoPlay: Boolean = false
    /**
     * When true, setupViews still finds the views but skips building the catalog and registering
     * listeners.
     */
    var listenersAdded: Boolean = false
    private var editionId: String? = null
    /**
     * Written by setControlsTimeout and read by autoHideControls; it defaults to auto-hiding.
     */
    private var controlsAutoHide: Boolean = true

    override fun getLayout(): Int {
        return R.layout.fragment_brightcove
    }

    override fun setupArguments(arguments: Bundle?) {
        super.setupArguments(arguments)
        try {
            // Both a missing bundle and a missing key give false.
            autoPlay = arguments?.getBoolean(ARG_AUTO_PLAY, false) ?: false
            editionId = arguments?.getString(ARG_EDITION_ID)
        }catch (error: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        // A null view skips all setup, including the catalog, so the later video lookup does
        // nothing.
        view ?: return
        try {
            videoView = view.findViewById(R.id.brightcove_video_view)
            captionView = view.findViewById(R.id.image_description)
            thumbnailView = view.findViewById(R.id.brightcove_thumbnail)

            // This early return also leaves offlineCatalog and eventEmitter unset.
            if(videoView == null || listenersAdded) return

            val video: TemplateVideo =
                mContent ?: return

            // One instance is shared by the one-shot size event and every view listener registered
            // below.
            val prepListener = EditionPulloutQuery(this, 24)

            val emitter = videoView?.eventEmitter
            if (emitter != null) {
                // once() removes the listener after its first call, so it handles the first size
                // event only.
                emitter.once("videoSizeKnown", prepListener)

                // The catalog is built from the application context and only while an activity is
                // attached; otherwise offlineCatalog stays null.
                activity?.applicationContext?.apply {
                    val builder = OfflineCatalog.Builder(this, emitter, video.videoAccountId)
                    builder.setPolicy(video.videoAccountPolicy)
                    builder.setBaseURL("https://edge.api.brightcove.com/playback/v1")
                    offlineCatalog = builder.build().apply {
                        // Downloads are allowed on mobile data but not on metered or roaming
                        // connections.
                        setMobileDownloadAllowed(true)
                        setMeteredDownloadAllowed(false)
                        setRoamingDownloadAllowed(false)
                    }

                    // Listener for the offline catalog's download events
                    val listener = object : MediaDownloadable.DownloadEventListener {
                        override fun onDownloadRequested(video: Video) {
                        }

                        override fun onDownloadStarted(
                            video: Video,
                            estimatedSize: Long,
                            mediaProperties: Map<String, Serializable>
                        ) {
                        }

                        override fun onDownloadProgress(video: Video, status: DownloadStatus) {
                        }

                        override fun onDownloadPaused(video: Video, status: DownloadStatus) {
                        }

                        override fun onDownloadCompleted(video: Video, status: DownloadStatus) {
                        }

                        override fun onDownloadCanceled(video: Video) {
                        }

                        override fun onDownloadDeleted(video: Video) {
                        }

                        override fun onDownloadFailed(video: Video, status: DownloadStatus) {
                        }
                    }
                    // Stored before being added so that onDestroyView can pass the same object to
                    // removeDownloadEventListener.
                    downloadEventListener = listener
                    offlineCatalog?.addDownloadEventListener(listener)
                }
            }
            // This is assigned even when null; onDestroyView calls off() on it through a safe
            // call.
            eventEmitter = emitter

            // These are removed again by removeListeners in onDestroyView.
            videoView?.apply {
                addListener("didPlay", prepListener)
                addListener("didPause", prepListener)
                addListener("completed", prepListener)
                addListener("seekTo", prepListener)
                addListener("didEnterFullScreen", prepListener)
                addListener("didExitFullScreen", prepListener)
                addListener("enterFullScreen", prepListener)
                addListener("exitFullScreen", prepListener)
                addListener("didSetVideo", prepListener)
            }
        } catch (error: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            captionView?.text = mContent?.videoCaption

            // Falls back to false when no SDK instance exists.
            val lowResVideo = SdkManagerInstance.getInstance()?.isLowResEdition(editionId) ?: false

            // Both image URLs, the low-res flag and the edition id are passed; the result may be
            // null and is stored for both branches below.
            stillImageUri = SdkManagerInstance.getInstance()?.resolveCachedUrl(
                mContent?.videoImageUrl,
                mContent?.videoImageUrlSmall,
                lowResVideo, editionId)

            mContent?.let { mContent ->
                val videoId: String? = mContent.videoId
                if (videoId != null) {
                    // Connectivity is checked once here, and that check picks between the catalog
                    // lookup and the offline still image with an alert.
                    if (NetworkUtils.isNetworkConnected(mRootView?.context)) {
                        // Posted to the thumbnail's message queue, so it runs later on the UI
                        // thread rather than inline.
                        thumbnailView?.post(BrightcovePlayerTask(this, 0))

                        // The lookup answers through a callback; if onDestroyView has already
                        // nulled videoView, the check inside the callback skips all work.
                        offlineCatalog?.findVideoByID(videoId, object : VideoListener() {
                            override fun onVideo(brightcoveVideo: Video?) {
                                try {
                                    if (videoView != null && brightcoveVideo != null
                                    ) {
                                        brightcoveVideo.properties.apply {
                                            // Puts the resolved still image, possibly null, into
                                            // the Video's properties under the key
                                            // "stillImageUri".
                                            put("stillImageUri", stillImageUri)
                                        }

                                        videoView?.apply {
                                            // Queued on the player view's own queue along with
                                            // this fragment and the found video.
                                            post(DispatchRunnable(27, this@FragmentBrightcovePlayer, brightcoveVideo))

                                        }
                                        // Sent only after a video was found, with the duration and
                                        // position read from the player at this moment.
                                        trackCustomAction("video.loaded")
                                    }
                                } catch (error: Throwable) {
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            this@FragmentBrightcovePlayer.javaClass.simpleName,
                                            error
                                        )
                                    )
                                }
                            }
                        })
                    } else {
                        //Not connected to the network, show the still image instead of the video
                        thumbnailView?.setTag(
                            com.sollario.reader_sdk.R.id.tag_imageUrl,
                            stillImageUri
                        )

                        // The tag records which URL this view is meant to show, and the load is
                        // then started for that same URL.
                        SdkManagerInstance.getInstance()?.readerManager?.imageManager?.loadImage(
                            thumbnailView,
                            stillImageUri
                        )
                        //Not connected alert to user
                        mRootView?.context?.let { ctx ->
                            AlertDialog.Builder(ctx)
                                .setTitle(R.string.error_opening_offline_video)
                                .setMessage(R.string.error_opening_offline_video_desc)
                                .setNegativeButton(
                                    R.string.ok,
                                    DialogClickDispatcher(8)
                                )
                                .create()
                                .show()
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    final override fun doOnPostResume(isFirstResume: Boolean) {
        super.doOnPostResume(isFirstResume)

        onPageViewed()
    }

    final override fun onPause() {
        // Playback is paused before the base class handles the pause.
        videoView?.pause()

        super.onPause()
    }

    // Prevent video decryption.
    final override fun decrypt(): Boolean {
        return false
    }

    final override fun onDestroyView() {
        // Teardown runs before super.onDestroyView while the views still exist; all emitter
        // listeners are dropped before playback is stopped and the view is cleared.
        eventEmitter?.off()
        videoView?.stopPlayback()
        videoView?.clear()
        videoView?.removeListeners()
        videoView?.removeAllViews()
        videoView?.brightcoveMediaController?.removeListeners()

        // Skipped when setupViews never registered a listener.
        downloadEventListener?.let {
            offlineCatalog?.removeDownloadEventListener(it)
        }

        super.onDestroyView()

        // The references are cleared after the base teardown, so a later callback or tracking call
        // finds null and does nothing.
        captionView = null
        videoView = null
        eventEmitter = null
        downloadEventListener = null
        offlineCatalog = null
        Log.d(this.javaClass.simpleName, "onDestroyView: ")
    }

    /**
     * For example, "video.loaded" sends a CUSTOM_ACTION with that name, the content, and the
     * player's duration and position, which are null once videoView is gone.
     */
    fun trackCustomAction(actionName: String) {
        try {
            val action = Action(Action.ActionName.CUSTOM_ACTION, this.javaClass.simpleName).apply {
                addParam(Action.ActionParam.CUSTOM_ACTION_NAME, actionName)

                addParam(Action.ActionParam.CONTENT, mContent)
                addParam(Action.ActionParam.DURATION, videoView?.duration)
                addParam(Action.ActionParam.MEDIA_PROGRESS, videoView?.currentPosition)
            }

            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
        } catch (error: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    /**
     * The event name is fixed, so every instance, subclasses included, reports the same screen
     * name.
     */
    override fun createPageViewedAction(): Action {
        val action = Action(Action.ActionName.PAGE_VIEWED, this.javaClass.simpleName).apply {
            addParam(Action.ActionParam.CONTENT, mContent)
            addParam(Action.ActionParam.EVENT_NAME, "screen.Video.VideoView")
        }

        return action
    }

    override fun onPageViewed() {
        // Notify the action manager that the page was viewed
        try {
            ReaderManagerInstance.getInstance().actionManager.notify(createPageViewedAction())
            // Crashlytics is only called when at least one FirebaseApp exists in the application
            // context.
            if (FirebaseApp.getApps(ReaderManagerInstance.getInstance().applicationContext).isNotEmpty()) {
                FirebaseCrashlytics.getInstance().log("${this.javaClass.simpleName}.onPageViewed: ${mContent.id}")
            }
        } catch (error: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    fun setControlsTimeout(enableTimeout: Boolean) {
        try {
            controlsAutoHide = enableTimeout
            // Enabling gives a 3000 ms show/hide timeout and disabling passes 0; the flag is
            // stored even when there is no controller.
            videoView?.brightcoveMediaController?.setShowHideTimeout(if(enableTimeout) 3000 else 0)
        } catch (error: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    fun autoHideControls() {
        try {
            // With auto-hide on, a BrightcovePlayerTask built from this fragment and 1 is posted
            // to the UI handler with a 3000 ms delay; with it off, the controller is hidden at
            // once. A null handler posts nothing.
            if(controlsAutoHide) {
                mUIHandler?.postDelayed(BrightcovePlayerTask(this, 1),
                    3000L)
            } else {
                videoView?.brightcoveMediaController?.hide()
            }
        } catch (error: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    companion object {
        /**
         * These keys must match the ones used by whatever builds this fragment's arguments bundle.
         */
        private val ARG_AUTO_PLAY = "arg_autoplay"
        private val ARG_EDITION_ID = "arg_edition_id"
    }

}
