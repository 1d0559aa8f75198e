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

    /** Clears the queued look before a progress value is drawn. */
    fun reset() = showDownloading()

    fun setProgress(progress: Int, max: Int) = updateProgress(progress, max)

    /** Draws the current look again, e.g. after its images were replaced. */
    fun refresh() = show(state)

    /**
     * Sets the bar to progress out of max; a max of -1 keeps the bar's maximum.
     */
    fun updateProgress(progress: Int, max: Int) = onUi {
        mProgressBar?.visibility = View.VISIBLE
        if (max != -1) mProgressBar?.max = max
        mProgressBar?.progress = progress
    }

    fun setClickHandler(handler: () -> Unit) {
        setOnClickListener { handler() }
    }

    private fun show(newState: State) {
        state = newState
        onUi {
            val busy = newState == State.PENDING || newState == State.DOWNLOADING
            mSpinner?.visibility = if (newState == State.PENDING) View.VISIBLE else View.INVISIBLE
            mProgressBar?.visibility = if (newState == State.DOWNLOADING) View.VISIBLE else View.INVISIBLE
            val image = when {
                busy -> mCancelImage
                newState == State.DOWNLOADED -> mDownloadCompleteImage
                else -> mDownloadImage
            }
            mDownloadImageView?.visibility = View.VISIBLE
            mDownloadImageView?.setImageDrawable(image)
            val padding = if (busy && mCancelIconPadding > 0) mCancelIconPadding else 0
            mDownloadImageView?.setPadding(padding, padding, padding, padding)
            if (mIconTintColour != 0) {
                mDownloadImageView?.setColorFilter(mIconTintColour, PorterDuff.Mode.SRC_IN)
            }
        }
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
