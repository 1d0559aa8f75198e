package com.sollario.readerui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.actions.DownloadButtonUpdater
import app.actions.DownloadProgressUpdater
import androidx.core.content.ContextCompat
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Download button of an edition: an icon (download, downloaded or cancel), a spinner while the
 * download is queued and a progress bar while it runs. The looks may be asked for from download
 * threads, so each change runs on the UI thread.
 */
open class PSDownloadButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var mDownloadImageView: ImageView? = null
    var mSpinner: ProgressBar? = null
    var mProgressBar: ProgressBar? = null
    var mDownloadImage: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.stat_sys_download)
    var mDownloadCompleteImage: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.stat_sys_download_done)
    var mCancelImage: Drawable? = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)
    var mIconTintColour: Int = 0
    var mCancelIconPadding: Int = 0

    private var state = State.NOT_DOWNLOADED

    private enum class State { NOT_DOWNLOADED, PENDING, DOWNLOADING, DOWNLOADED }

    init {
        val centred = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        mSpinner = ProgressBar(context).apply { isIndeterminate = true; visibility = View.INVISIBLE }
        mProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
            max = 100
            visibility = View.INVISIBLE
        }
        mDownloadImageView = ImageView(context)
        addView(mSpinner, LayoutParams(centred))
        addView(mProgressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(mDownloadImageView, LayoutParams(centred))
        showNotDownloaded()
    }

    /** The edition is not on the device: the download icon. */
    fun showNotDownloaded() = show(State.NOT_DOWNLOADED)

    /** The edition is on the device: the downloaded icon. */
    fun showDownloaded() = show(State.DOWNLOADED)

    /** The download is queued: the spinner and the cancel icon. */
    fun showPending() = show(State.PENDING)

    /** The download runs: the progress bar and the cancel icon. */
    fun showDownloading() = show(State.DOWNLOADING)

    /** List rows call the same looks by these names. */
    fun showDownload() = showNotDownloaded()

    fun showQueued() = showPending()

    /** Clears the queued look and the old percentage before a progress value is drawn. */
    fun reset() {
        showDownloading()
        post(DownloadButtonUpdater(this, 10))
    }

    fun setProgress(progress: Int, max: Int) = updateProgress(progress, max)

    /** Draws the current look again, e.g. after its images were replaced. */
    fun refresh() {
        post(DownloadButtonUpdater(this, 13))
    }

    /**
     * Sets the bar to progress out of max; a max of -1 keeps the bar's maximum.
     */
    fun updateProgress(progress: Int, max: Int) = onUi { DownloadProgressUpdater(max, this, progress, 0).run() }

    fun setClickHandler(handler: () -> Unit) {
        setOnClickListener { handler() }
    }

    /** Each step of the new look runs on the UI thread, in order (DownloadButtonUpdater kinds). */
    private fun show(newState: State) {
        state = newState
        for (kind in steps(newState)) post(DownloadButtonUpdater(this, kind))
    }

    /**
     * The steps of a look: 7 hides the spinner, 9 the progress bar, 6 shows the cancel icon, 5
     * drops its padding, 0/1 the download / downloaded icon, 2 the spinner, 3 the progress bar.
     */
    private fun steps(look: State): IntArray = when (look) {
        State.NOT_DOWNLOADED -> intArrayOf(7, 9, 5, 0)
        State.DOWNLOADED -> intArrayOf(7, 9, 5, 1)
        State.PENDING -> intArrayOf(9, 6, 2)
        State.DOWNLOADING -> intArrayOf(7, 6, 3)
    }

    /** Draws the current look at once (on the UI thread). */
    fun applyState() {
        for (kind in steps(state)) DownloadButtonUpdater(this, kind).run()
    }

    fun showImage() {
        mDownloadImageView?.visibility = View.VISIBLE
    }

    fun showDownloadImage() = showIcon(mDownloadImage)

    fun showDownloadCompleteImage() = showIcon(mDownloadCompleteImage)

    private fun showIcon(image: Drawable?) {
        showImage()
        mDownloadImageView?.setImageDrawable(image)
        applyIconTint()
    }

    fun showSpinner() {
        mSpinner?.visibility = View.VISIBLE
    }

    fun showProgressBar() {
        mProgressBar?.visibility = View.VISIBLE
    }

    fun resetProgress() {
        mProgressBar?.progress = 0
    }

    fun clearIconPadding() {
        mDownloadImageView?.setPadding(0, 0, 0, 0)
    }

    /** Tints the icon; a colour of 0 means no tint. */
    fun applyIconTint(colour: Int = mIconTintColour) {
        if (colour == 0) clearIconTint() else mDownloadImageView?.setColorFilter(colour, PorterDuff.Mode.SRC_IN)
    }

    fun clearIconTint() {
        mDownloadImageView?.clearColorFilter()
    }

    private fun onUi(block: () -> Unit) {
        val run = Runnable {
            try {
                block()
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton", e))
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) run.run() else post(run)
    }
}
