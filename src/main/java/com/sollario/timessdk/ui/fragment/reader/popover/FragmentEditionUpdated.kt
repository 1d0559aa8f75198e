/*
 * Shows a screen for one published edition, with its name, date, thumbnail and two buttons, styled
 * from the app configuration. setupArguments takes the edition id, setupViews finds the views and
 * applies the headline font and primary colour, and setupComponents fills them in only when the
 * SDK is in preview mode. updateAvailable must be set before setupComponents runs to switch the
 * titles and button texts to their update wording. The buttons get EditionClickListener objects
 * built from this fragment, and closeDialog forwards to the host's IEditionUpdatedListener.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.Font
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.utilities.ColourUtils
import callbacks.EditionClickListener

open class FragmentEditionUpdated : BaseFragment() {
    private var titleView: AppCompatTextView? = null
    private var editionTitleView: AppCompatTextView? = null
    private var editionDateView: AppCompatTextView? = null
    private var downloadButton: AppCompatButton? = null
    private var continueButton: AppCompatButton? = null
    private var thumbnailView: AppCompatImageView? = null

    /**
     * Set by the host; while it is null, closeDialog has no effect.
     */
    var listener: IEditionUpdatedListener? = null

    /**
     * Read only once in setupComponents, so changing it afterwards does not change the displayed
     * texts.
     */
    var updateAvailable: Boolean = false
    var editionId: String? = null
        /**
         * Only setupArguments assigns it from inside this class.
         */
        private set

    final override fun getLayout(): Int {
        return R.layout.fragment_reader_editionupdated
    }

    final override fun setupArguments(arguments: Bundle?) {
        super.setupArguments(arguments)
        try {
            if (arguments?.containsKey(ARG_EDITION_ID) == true) {
                val tmpId = arguments.get(ARG_EDITION_ID)
                // A value of another type becomes null, while a missing key leaves the earlier
                // value unchanged.
                editionId = if (tmpId is String) tmpId else null
            }
        }catch (error: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    error
                )
            )
        }
    }

    final override fun setupViews(view: View?) {
        super.setupViews(view)
        view ?: return
        try {
            val configModel = SdkManagerInstance.getInstance()?.configModel
            val styleSettings = configModel?.appStyle?.readerSettings?.styleSettings

            val sdkManager = SdkManagerInstance.getInstance()
            val tmpStyleManager = sdkManager?.readerManager?.stylingManager
            val tmpTitleFont =
                tmpStyleManager?.getFont(((styleSettings?.fonts?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)) as? Font)?.fontName)

            val tmpBgColourStr = configModel?.app?.theme?.primaryColour
            // Unless the parsed colour equals Color.TRANSPARENT, it tints the download button
            // below.
            val tmpBgColour = ColourUtils.parseColour(tmpBgColourStr)

            titleView = view.findViewById(R.id.editionUpdated_title)
            editionTitleView = view.findViewById(R.id.editionUpdated_editionTitle)
            if(tmpTitleFont != null) {
                editionTitleView?.setTypeface(tmpTitleFont, Typeface.BOLD)
            }
            editionDateView = view.findViewById(R.id.editionUpdated_editionDate)
            downloadButton = view.findViewById(R.id.editionUpdated_downloadButton)
            if(tmpBgColour != Color.TRANSPARENT) {
                // SRC_ATOP paints the colour over the background's existing pixels and keeps its
                // transparency, so the button shape stays.
                downloadButton?.background?.colorFilter = PorterDuffColorFilter(
                    tmpBgColour,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            continueButton = view.findViewById(R.id.editionUpdated_continueButton)
            thumbnailView = view.findViewById(R.id.editionUpdated_thumbnail)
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

    final override fun setupComponents() {
        super.setupComponents()
        try {
            // Outside preview mode, every view keeps its layout defaults and the buttons get no
            // click listeners.
            if (SdkManagerInstance.getInstance()?.usePreviewMode == true) {
                val edition: PublishedEdition? =
                    SdkManagerInstance.getInstance()?.publishedEditionsManager?.let { manager ->
                        manager.findEdition(editionId ?: "", manager.getPublishedEditions())
                    }

                if (edition != null) {
                    // If the reader settings are missing, the edition title is not set at all.
                    SdkManagerInstance.getInstance()?.configModel?.appStyle?.readerSettings?.let { readerSettings ->
                        if (readerSettings.showEditionName) {
                            editionTitleView?.text = edition.getName()
                        } else {
                            editionTitleView?.text =
                                getString(R.string.loading_screen_default_edition_name)
                        }
                    }

                    editionDateView?.text = SdkManagerInstance.getInstance()
                            ?.normalizeEditionDate(edition.getDate())

                    // Without an update, the titles and buttons keep their layout texts.
                    if (updateAvailable) {
                        titleView?.text = getString(R.string.editionUpdated_title_update)
                        downloadButton?.text = getString(R.string.editionUpdated_downloadButton_update)
                        continueButton?.text = getString(R.string.editionUpdated_continueButton_update)
                    }

                    // The same listener class is used for both buttons; only the second
                    // constructor argument differs.
                    downloadButton?.setOnClickListener(EditionClickListener(this, 0))
                    continueButton?.setOnClickListener(EditionClickListener(this, 1))

                    // Thumbnail
                    val imageUri = edition.getImage()
                    // TextUtils.isEmpty treats both null and "" as empty, so no tag is set and no
                    // load starts.
                    if (!TextUtils.isEmpty(imageUri)) {
                        thumbnailView?.let { view ->
                            view.setTag(
                                com.sollario.reader_sdk.R.id.tag_imageUrl,
                                imageUri
                            )

                            ReaderManagerInstance.getInstance()?.imageManager?.loadImage(
                                view,
                                imageUri
                            )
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

    fun closeDialog() {
        try {
            // Any exception from the host's handler is reported, not passed on to the caller.
            listener?.closeDialog()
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

    companion object {
        private val ARG_EDITION_ID = "arg_edition_id"
    }

}
