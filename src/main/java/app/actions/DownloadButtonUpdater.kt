/*
 * Performs one visual change on a PSDownloadButton when run, so each change can be handed around
 * as a Runnable. The selector chosen at construction fixes which change is made. The body runs
 * with the button as receiver, so the m-prefixed fields are the button's own. Branches 6 to 9 and
 * the default branch touch the button's views directly. They catch every Throwable and report it
 * as a ContentException tagged PSDownloadButton, so a failed update never escapes run.
 */
package app.actions

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.PSDownloadButton

/**
 * Runs one button update chosen by selector; branches 0-5 and 10-13 delegate to the button's own
 * helpers.
 */
class DownloadButtonUpdater(val button: PSDownloadButton, val selector: Int) : Runnable {
	override fun run(): Unit = button.run {
		when (selector) {
			0 -> button.showDownloadImage()

			1 -> button.showDownloadCompleteImage()

			2 -> button.showSpinner()

			3 -> button.showProgressBar()

			(4) -> button.showImage()

			5 -> button.clearIconPadding()

			6 -> {
				try {
					// The image view is first made visible if it is null or not visible. The field
					// is read again before each use rather than kept in one local.
					var downloadImageView: ImageView? = mDownloadImageView
					if (downloadImageView == null || downloadImageView.visibility != View.VISIBLE) {
						downloadImageView = mDownloadImageView
						if (downloadImageView != null)
							downloadImageView.visibility = View.VISIBLE
					}
					if (mCancelImage != null) {
						downloadImageView = mDownloadImageView
						// The cancel drawable is set, and the tint reapplied, only when the view
						// does not already show it, so repeated runs do not re-tint.
						if (downloadImageView?.drawable != mCancelImage) {
							downloadImageView = mDownloadImageView
							if (downloadImageView != null)
								downloadImageView.setImageDrawable(mCancelImage)

							applyIconTint(mIconTintColour)
						}
						// Padding is applied on all four sides only for a positive value; zero or
						// a negative value leaves the current padding.
						if (mCancelIconPadding > 0) {
							downloadImageView = mDownloadImageView
							if (downloadImageView != null) {
								val cancelIconPadding = mCancelIconPadding
								downloadImageView.setPadding(
									cancelIconPadding,
									cancelIconPadding,
									cancelIconPadding,
									cancelIconPadding
								)
							}
						}
					} else {
						// With no cancel image, the view gets a ColorDrawable built from a fixed
						// colour string instead.
						downloadImageView = mDownloadImageView
						downloadImageView?.setImageDrawable(ColorDrawable(Color.parseColor("#01ffffff")))
					}
				} catch (th: Throwable) {
					var contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
					contentException.setInternalException(th)
					NewsstandManager.Companion.reportException(contentException)
				}
			}

			7 -> {
				try {
					mSpinner?.visibility = View.INVISIBLE
				} catch (th: Throwable) {
					var contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
					contentException.setInternalException(th)
					NewsstandManager.Companion.reportException(contentException)
				}
			}

			8 -> {
				try {
					var downloadImageView = mDownloadImageView
					downloadImageView?.visibility = View.INVISIBLE
				} catch (th: Throwable) {
					var contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
					contentException.setInternalException(th)
					NewsstandManager.Companion.reportException(contentException)
				}
			}

			9 -> {
				try {
					mProgressBar?.visibility = View.INVISIBLE
				} catch (th: Throwable) {
					var contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
					contentException.setInternalException(th)
					NewsstandManager.Companion.reportException(contentException)
				}
			}

			10 -> button.resetProgress()

			11 -> button.applyIconTint()

			12 -> button.clearIconTint()

			13 -> button.applyState()

			else -> {
				try {
					mSpinner?.visibility = View.INVISIBLE
				} catch (th: Throwable) {
					var contentException = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
					contentException.setInternalException(th)
					NewsstandManager.Companion.reportException(contentException)
				}
			}
		}

	}
}
