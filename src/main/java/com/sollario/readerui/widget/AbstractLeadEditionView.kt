/*
 * Base view for a newsstand lead edition: a cover image, a date title and a PSDownloadButton,
 * inflated from a layout that a styled attribute can replace. Construction resolves the layout id
 * first, then inflates it and reads three date patterns from resources, so the view fields stay
 * null if the layout lacks those ids. Subclasses implement the bind, show and clear methods and
 * call the shared helpers. These helpers set download drawables, load the cover through the SDK
 * image manager and show a reformatted date. Each helper catches its own errors and reports them
 * to NewsstandManager.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.images.ImageRetrievalInterface
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

import java.text.SimpleDateFormat
import java.util.Locale

abstract class AbstractLeadEditionView<T>(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    /**
     * Default layout, replaced in init by the styled attribute when it is set. It must be final
     * before inflation, so changing it afterwards has no effect on this instance.
     */
    open var mLayoutId: Int = R.layout.ps_widget_newsstand_leadedition
    open var mLeadPublication: T? = null
    open var mLeadEditionImage: ImageView? = null
    open var mLeadEditionTitle: TextView? = null
    open var mLeadEditionDownloadButton: PSDownloadButton? = null
    /**
     * Called with the reference value given to loadEditionImageFromUrl when the cover is tapped.
     * It is read at tap time, so it may be set after the image is loaded.
     */
    open var imageClickListener: ((T) -> Unit)? = null
    open var mDownloadCompleteImage: Drawable? = null
    open var mDownloadImage: Drawable? = null
    /**
     * Patterns for setTitleDate, read from string resources during init: the first input pattern,
     * a fallback input pattern, and the output pattern.
     */
    open var mDateFormatInput: String? = null
    open var mDateFormatInputSecond: String? = null
    open var mDateFormatOutput: String? = null
    open var blockedClickHandler: (() -> Unit)? = null

    //region Initialization
    init {
        try {
            val typedArray = context?.obtainStyledAttributes(
                attrs,
                com.sollario.readerui.R.styleable.AbstractLeadEditionView
            )
            typedArray?.let {
                // Index 0 is the first attribute of the AbstractLeadEditionView styleable. If it
                // is absent, the current default layout id is kept.
                mLayoutId = it.getResourceId(0, mLayoutId)
                it.recycle()
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "AbstractLeadEditionView"
                ).apply { internalException = e })
        }
        try {
            // Inflating with this view as the root attaches the layout to it, so the lookups below
            // search the inflated children.
            val view = inflate(context, mLayoutId, this)
            view?.let {
                mLeadEditionImage =
                    it.findViewById(R.id.ps_newsstand_leadEdition_image) as ImageView?
                mLeadEditionTitle = it.findViewById(R.id.ps_newsstand_leadEdition_title) as TextView?
                mLeadEditionDownloadButton =
                    it.findViewById(R.id.ps_newsstand_leadEdition_downloadButton) as PSDownloadButton?
            }
            mDateFormatInput = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_input)
            mDateFormatInputSecond = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_inputSecond)
            mDateFormatOutput = context?.resources?.getString(R.string.ps_dateFormat_leadEdition_output)
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    "AbstractLeadEditionView"
                ).apply { internalException = e })
        }
    }
    //endregion
    //region Private functions
    abstract fun bindLeadPublication(leadPub: Any?)
    abstract fun bindLeadEditionData(data: Any?)
    abstract fun clearContent()
    abstract fun showContent()
    fun refreshDownloadButton() {
        try {
            mLeadEditionDownloadButton?.let { it.refresh() }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION, "AbstractLeadEditionView"
                ).apply { internalException = e })
        }
    }
    //endregion
    //region Public functions
    /**
     * Passes the download and download-complete drawables on to the lead edition's PSDownloadButton.
     */
    open fun applyDownloadImages(obj: Any?, shouldRefreshDownloadButton: Boolean?) {
        try {
            mDownloadImage?.let {
                mLeadEditionDownloadButton?.mDownloadImage = it
            }
            mDownloadCompleteImage?.let {
                mLeadEditionDownloadButton?.mDownloadCompleteImage = it
            }
            // Only an explicit true refreshes the button; null and false just store the drawables
            // on it.
            if (shouldRefreshDownloadButton == true) refreshDownloadButton()
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION, "PSLeadEditionView"
                ).apply { internalException = e })
        }
    }

    fun loadEditionImageFromUrl(imageUrl: String?, requestedPath: String?, referenceValue: Any?) {
        try {
            mLeadEditionImage?.let {
                it.setTag(R.id.tag_imageUrl, imageUrl.toString())
            }
            val options = ImageOptions().apply {
                placeholderResource = R.drawable.cover_placeholder
                // In debug mode every image state uses MATRIX scaling, which draws the bitmap
                // unscaled from the top-left corner instead of fitting it.
                if (NewsstandManager.debugMode) {
                    loadedScaleType = ImageView.ScaleType.MATRIX
                    errorScaleType = ImageView.ScaleType.MATRIX
                    mFallbackScaleType = ImageView.ScaleType.MATRIX
                    placeholderScaleType = ImageView.ScaleType.MATRIX
                }
                this.requestedPath = requestedPath
            }
            ReaderManagerInstance.getInstance().getImageManager().loadImage(
                mLeadEditionImage,
                imageUrl,
                options,
                object : ImageRetrievalInterface {}
            )
            // The click listener is replaced on each load, so a tap passes the reference value
            // from the most recent call. The value is cast to T without a runtime check because of
            // type erasure.
            mLeadEditionImage?.setOnClickListener {
                imageClickListener?.invoke(referenceValue as T)
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION, "PSLeadEditionView"
                ).apply { internalException = e })
        }
    }

    fun setTitleDate(date: String?) {
        try {
            var adjustedDate: String? = date
            // Reformatting happens only when defaults are allowed, the date is non-empty, and both
            // the first input pattern and the output pattern exist. Otherwise the raw string is
            // shown.
            if (NewsstandManager.defaultAllowed && date != null && date.isNotEmpty() && !mDateFormatInput.isNullOrEmpty() && !mDateFormatOutput.isNullOrEmpty()) {
                try {
                    val sdfInput = SimpleDateFormat(mDateFormatInput, Locale.getDefault())
                    // parse throws when the start of the text doesn't match the pattern, which
                    // sends control to the fallback pattern. If that also fails, or its pattern is
                    // null, the date is shown as given.
                    val inputDate = sdfInput.parse(date)
                    inputDate?.let {
                        adjustedDate =
                            SimpleDateFormat(mDateFormatOutput, Locale.getDefault()).format(it)
                    }
                } catch (e: Throwable) {
                    try {
                        val sdfInput = SimpleDateFormat(mDateFormatInputSecond, Locale.getDefault())
                        val inputDate = sdfInput.parse(date)
                        inputDate?.let {
                            adjustedDate =
                                SimpleDateFormat(mDateFormatOutput, Locale.getDefault()).format(it)
                        }
                    } catch (ignored: Throwable) {
                        // a date matching neither input format is shown as given
                    }
                }
            }
            mLeadEditionTitle?.let {
                // Posting to the title view's queue applies the text on the UI thread after this
                // call returns. The posted code reads mLeadEditionTitle again and skips the update
                // if it was cleared in the meantime.
                it.post {
                    mLeadEditionTitle?.text = adjustedDate
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION, "PSLeadEditionView"
                ).apply { internalException = e })
        }
    }
    //endregion
    //region Constants
    companion object {
        const val DEFAULT_VALUE = 0
    }
    //endregion
}
