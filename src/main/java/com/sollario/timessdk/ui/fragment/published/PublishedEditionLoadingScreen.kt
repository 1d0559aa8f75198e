package com.sollario.timessdk.ui.fragment.published

import selnevel.loading.skeleton.drawer.ISkeletonDrawer
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.freerange360.mpp.NYDN.R
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.utilities.ColourUtils
import com.selrator.SwitchRunnable
import app.actions.DownloadProgressUpdater

/**
 * Apart from getLayout, each method wraps its main work in try/catch, so a failure in one step is
 * reported or printed and the screen still gets whatever was set up before it.
 */
class PublishedEditionLoadingScreen : BaseFragment() {
        @JvmField var editionNameView: AppCompatTextView? = null
        @JvmField var editionDateView: AppCompatTextView? = null
        @JvmField var watermarkImage: AppCompatImageView? = null
        @JvmField var coverImage: AppCompatImageView? = null
        @JvmField var headerImage: AppCompatImageView? = null
        @JvmField var copyrightView: AppCompatTextView? = null
        @JvmField var downloadLabelView: AppCompatTextView? = null
        /**
         * Tinted in setupViews only when it is a LinearProgressIndicator; progress updates are
         * posted to this view's queue.
         */
        @JvmField var progressBar: ProgressBar? = null

        /**
         * Copied from the SDK config in setupComponents; updateEditionName reads it, so until it
         * is set that method shows the default name.
         */
        @JvmField var config: ConfigModel? = null
        /**
         * Set only by onEditionCollectionLoaded; it drives the header image URL, the publication
         * name and, for template editions, the fallback date.
         */
        @JvmField var readerEdition: ReaderEdition? = null
        /**
         * Not assigned in this class; when set, its thumbnail takes priority over
         * publishedEdition.image for the cover.
         */
        @JvmField var templatePullout: TemplatePullout? = null
        /**
         * Not assigned in this class; its editionId keys listener registration and removal, and
         * its name, date and image feed the text views and cover.
         */
        @JvmField var publishedEdition: PublishedEdition? = null
        /**
         * Created in setupComponents and registered under the edition id; onDestroy removes this
         * same instance, so the reference must be kept until then.
         */
        @JvmField var listener: IPublishedEditionListener? = null

        override fun getLayout(): Int {
                return R.layout.fragment_published_loadingscreen
        }

        /**
         * Unregisters the listener and clears view references before handing over to the base
         * class. The inner try stops a failed removal from skipping the view clean-up, and
         * super.onDestroy sits after both blocks so it still runs when either step throws.
         */
        override fun onDestroy() {
                try {
                        try {
                                if (listener != null) {
                                        // Removal uses the same editionId that addListener used;
                                        // with a null id nothing was registered in
                                        // setupComponents, so there is nothing to remove.
                                        val id = publishedEdition?.editionId
                                        if (id != null) {
                                                SdkManagerInstance.instance
                                                        ?.publishedEditionsManager
                                                        ?.editionListeners
                                                        ?.removeListener(id, listener)
                                        }
                                }
                        } catch (e: Throwable) {
                                ReaderManager.reportError(
                                        ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                javaClass.simpleName,
                                                e
                                        )
                                )
                        }
                        coverImage = null
                        headerImage = null
                        editionNameView = null
                        editionDateView = null
                        downloadLabelView = null
                } catch (e: Throwable) {
                        ReaderManager.reportError(
                                ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                )
                        )
                }
                super.onDestroy()
        }

        override fun setupComponents() {
                super.setupComponents()
                try {

                        // Each config level is null-checked: a missing level skips the font
                        // styling beneath it, and updateEditionName runs from here only when
                        // readerSettings exists.
                        val sdk = SdkManagerInstance.instance
                        if (sdk != null) {
                                val model = sdk.configModel
                                if (model != null) {
                                        this.config = model
                                        val style = model.appStyle
                                        if (style != null) {
                                                val readerSettings = style.readerSettings
                                                if (readerSettings != null) {
                                                        updateEditionName()
                                                        val tss = readerSettings.styleSettings
                                                        if (tss != null) {
                                                                val fonts = tss.fonts
                                                                if (fonts != null && fonts.containsKey(
                                                                                TemplateConsts.TemplateFonts.FONT_DESCRIPTION
                                                                        )
                                                                ) {
                                                                        val font = fonts[TemplateConsts.TemplateFonts.FONT_DESCRIPTION]
                                                                        if (font != null) {
                                                                                val fontName = font.name
                                                                                if (copyrightView != null) {
                                                                                        var colour = ColourUtils.parseColour(
                                                                                                font.colour
                                                                                        )
                                                                                        if (colour != 0) {
                                                                                                copyrightView!!.setTextColor(
                                                                                                        colour
                                                                                                )
                                                                                        }
                                                                                        if (!TextUtils.isEmpty(
                                                                                                        fontName
                                                                                                )
                                                                                ) {
                                                                                                copyrightView!!.setTypeface(
                                                                                                        SdkManagerInstance.instance
                                                                                                                ?.readerManager
                                                                                                                ?.stylingManager
                                                                                                                ?.getFont(
                                                                                                                        fontName
                                                                                                                )
                                                                                                )
                                                                                        }
                                                                                        colour =
                                                                                                font.size
                                                                                        if (colour > 0) {
                                                                                                copyrightView!!.setTextSize(
                                                                                                        (colour.toFloat())
                                                                                                )
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                        val app = model.app
                                        if (app != null) {
                                                val copyright: String? = app.copyright
                                                if (copyright != null && resources.getBoolean(
                                                                R.bool.flag_showEditionLoadingCopyright
                                                        ) && !TextUtils.isEmpty(
                                                                copyright
                                                        )
                                        ) {
                                                        copyrightView?.setText(copyright)
                                                }
                                        }
                                }
                        }
                        // Picks the date text in priority order. The edition name is used when
                        // useNameAsDate is TRUE. Otherwise the SDK-normalised editionDate is used
                        // when non-empty. Failing both, a TemplateEdition's epochPubDate is
                        // formatted by the SDK. Boolean.TRUE.equals treats a null useNameAsDate as
                        // false. For example, null useNameAsDate with an editionDate set takes the
                        // second branch; with neither and a non-template edition, the date view is
                        // left untouched.
                        if (publishedEdition != null && java.lang.Boolean.TRUE.equals(
                                        publishedEdition!!.useNameAsDate
                                )
                        ) {
                                editionDateView?.text = publishedEdition?.name
                        } else if (publishedEdition != null && !publishedEdition!!.editionDate.isNullOrEmpty()) {
                                editionDateView?.text = SdkManagerInstance.instance
                                        ?.normalizeEditionDate(
                                                publishedEdition?.editionDate
                                        )
                        } else if (readerEdition is TemplateEdition) {
                                val te = (readerEdition as TemplateEdition)
                                val epoch = te.epochPubDate
                                editionDateView?.text = SdkManagerInstance.instance
                                        ?.formatEpochMillis(
                                                epoch
                                        )
                        }
                        // Tried here with whatever readerEdition is current;
                        // onEditionCollectionLoaded calls it again once the edition has loaded.
                        loadHeaderImage()
                        // The watermark comes from the app config URL. As with header and cover,
                        // the URL is stored on the view under tag_imageUrl before the image
                        // manager is asked to load it.
                        val imageURL: String? = SdkManagerInstance.instance?.configModel?.app?.watermarkUrl
                        if (watermarkImage != null && !TextUtils.isEmpty(imageURL)) {
                                watermarkImage!!.setTag(
                                        com.sollario.reader_sdk.R.id.tag_imageUrl,
                                        imageURL
                                )
                                ReaderManagerInstance.getInstance()
                                        ?.imageManager
                                        ?.loadImage(
                                                watermarkImage, imageURL
                                        )
                        }

                        // Only content-ready and progress events do anything; the other callbacks
                        // are empty. Both hand their work to View.post, so the view changes run on
                        // the UI thread whichever thread the manager calls from.
                        listener = object : IPublishedEditionListener {
                                override fun onRequestStarted(c: Class<*>) {}

                                override fun onContentReady(model: PublishedEditionContentModel) {
                                        postDownloadLabelUpdate()
                                }

                                override fun onContentStarted(model: PublishedEditionContentModel) {}

                                override fun failed(e: ContentException) {}

                                override fun onProgressChanged(
                                        editionId: String,
                                        progress: Int,
                                        total: Int,
                                        page: Int,
                                        count: Int
                                ) {
                                        // Only progress, total and this fragment reach
                                        // DownloadProgressUpdater; editionId, page and count are
                                        // not used. Nothing is posted when the bar was never
                                        // bound.
                                        try {
                                                if (progressBar != null) {
                                                        progressBar!!.post(
                                                                DownloadProgressUpdater(
                                                                        progress, this@PublishedEditionLoadingScreen, total, 1
                                                                )
                                                        )
                                                }
                                        } catch (e: Throwable) {
                                                ReaderManager.reportError(
                                                        ContentException(
                                                                ContentException.Reason.EXCEPTION,
                                                                this@PublishedEditionLoadingScreen.javaClass.simpleName,
                                                                e
                                                        )
                                                )
                                        }
                                }
                        }
                        // Registration needs a non-null editionId; without one no progress or
                        // ready events reach this screen, and the download label changes only
                        // through the setupViews path.
                        if (publishedEdition != null && publishedEdition!!.editionId != null) {
                                SdkManagerInstance.instance
                                        ?.publishedEditionsManager
                                        ?.editionListeners
                                        ?.addListener(
                                                publishedEdition!!.editionId,
                                                listener
                                        )
                        }

                } catch (e: Throwable) {
                        ReaderManager.reportError(
                                ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                )
                        )
                }
        }

        /**
         * Finds the views, applies reader colours and tints the progress bar. A null root returns
         * right after the base call, leaving every view field null so later steps skip them.
         */
        override fun setupViews(view: View?) {
                super.setupViews(view)
                if (view == null) {
                        return
                }
                try {
                        // The root background uses the reader_primary styling key.
                        ReaderManagerInstance.getInstance()
                                .stylingManager
                                ?.applyBackgroundColor(
                                        view, "reader_primary"
                                )

                        watermarkImage = view.findViewById(R.id.published_loading_watermark)
                        coverImage = view.findViewById(R.id.published_loading_coverImage)
                        headerImage = view.findViewById(R.id.published_loading_headerImage)
                        editionNameView =
                                view.findViewById(R.id.published_loading_editionName)
                        // Each text view asks the styling manager for reader_text_primary, passing
                        // its current layout colour as the fallback value.
                        editionNameView?.setTextColor(
                                ReaderManagerInstance.getInstance()
                                        .stylingManager
                                        .getColor(
                                                "reader_text_primary",
                                                editionNameView!!.currentTextColor
                                        )
                        )
                        editionDateView =
                                view.findViewById(R.id.published_loading_editionDate)
                        editionDateView?.setTextColor(
                                ReaderManagerInstance.getInstance()
                                        .stylingManager
                                        .getColor(
                                                "reader_text_primary",
                                                editionDateView!!.currentTextColor
                                        )
                        )
                        downloadLabelView =
                                view.findViewById(R.id.published_loading_downloadLabel)
                        downloadLabelView?.setTextColor(
                                ReaderManagerInstance.getInstance()
                                        .stylingManager
                                        .getColor(
                                                "reader_text_primary",
                                                downloadLabelView!!.currentTextColor
                                        )
                        )
                        progressBar =
                                view.findViewById(R.id.published_loading_progressBar)
                        if (progressBar != null) {
                                // When the theme primaryColour is missing or empty, Int.MAX_VALUE
                                // is passed instead as the fallback to the progress_bar colour
                                // lookup; a non-empty theme colour is parsed and passed in its
                                // place.
                                val defaultInt = Int.MAX_VALUE
                                val configModel = SdkManagerInstance.instance?.configModel
                                val app = configModel?.app
                                val theme = app?.theme
                                val themeColour = theme?.primaryColour
                                val hex: Int? =
                                        if (!themeColour.isNullOrEmpty()) ColourUtils.parseColour(themeColour) else null
                                val finalColour = hex ?: defaultInt

                                val progressColour = ReaderManagerInstance.getInstance()
                                        .stylingManager
                                        .getColor("progress_bar", finalColour)
                                // A looked-up colour of 0, or a bar that is not a
                                // LinearProgressIndicator, leaves the bar untinted. Otherwise the
                                // track takes the defaults_loadingScreens_track_color resource and
                                // the indicator takes the looked-up colour.
                                if (progressColour != 0 && progressBar is LinearProgressIndicator) {
                                        (progressBar as LinearProgressIndicator).trackColor =
                                                view.context.getColor(R.color.defaults_loadingScreens_track_color)
                                        (progressBar as LinearProgressIndicator).setIndicatorColor(
                                                progressColour
                                        )
                                }
                        }
                        copyrightView =
                                view.findViewById(R.id.published_loading_copyright)
                        // Without download-while-reading the label is updated straight away
                        if (SdkManagerInstance.instance != null && !SdkManagerInstance.instance!!.downloadWhileReading) {
                                // When download-while-reading is on, this update comes instead
                                // from onContentReady in the listener registered by
                                // setupComponents.
                                postDownloadLabelUpdate()
                        }
                } catch (e: Throwable) {
                        ReaderManager.reportError(
                                ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                )
                        )
                }
        }

        /**
         * Called once the edition's page collection arrives. It stores the collection when it is a
         * ReaderEdition, and any other type keeps the previous edition. It then stops skeleton
         * placeholders and refreshes header image, edition name and cover. Unlike most other
         * methods, errors here are only printed, not reported.
         */
        fun onEditionCollectionLoaded(collection: PageCollection?) {
                try {
                        if (collection is ReaderEdition) {
                                this.readerEdition = collection
                        }
                        // Only views that implement ISkeletonDrawer show a placeholder, so each
                        // type check decides whether stopLoading applies to that view.
                        if (coverImage is ISkeletonDrawer) {
                                (coverImage as ISkeletonDrawer).stopLoading()
                        }
                        if (headerImage is ISkeletonDrawer) {
                                (headerImage as ISkeletonDrawer).stopLoading()
                        }
                        if (editionNameView is ISkeletonDrawer) {
                                (editionNameView as ISkeletonDrawer).stopLoading()
                        }
                        if (editionDateView is ISkeletonDrawer) {
                                (editionDateView as ISkeletonDrawer).stopLoading()
                        }
                        if (downloadLabelView is ISkeletonDrawer) {
                                (downloadLabelView as ISkeletonDrawer).stopLoading()
                        }
                        // These run after readerEdition is stored above, so the header URL and
                        // publication name are worked out from the newly loaded edition.
                        this.loadHeaderImage()
                        this.updateEditionName()
                        try {
                                if (coverImage != null) {
                                        // The cover URL is the pullout thumbnail when non-null,
                                        // else the published edition's image. For example, with no
                                        // pullout and an image set, that image loads; with neither
                                        // source nothing is loaded and the view keeps its current
                                        // content.
                                        var imageURL: String? = null
                                        if (templatePullout != null) {
                                                imageURL = templatePullout!!.thumbnail
                                        }
                                        if (publishedEdition != null && imageURL == null) {
                                                imageURL = publishedEdition!!.image
                                        }
                                        if (!TextUtils.isEmpty(imageURL)) {
                                                coverImage!!.setTag(
                                                        com.sollario.reader_sdk.R.id.tag_imageUrl,
                                                        imageURL
                                                )
                                                ReaderManagerInstance.getInstance()
                                                        ?.imageManager
                                                        ?.loadImage(
                                                                coverImage, imageURL
                                                        )
                                        }
                                }
                        } catch (e: Throwable) {
                                e.printStackTrace()
                        }
                } catch (e: Throwable) {
                        e.printStackTrace()
                }
        }

        /**
         * Posts a SwitchRunnable built from this fragment and the value 8 onto the download
         * label's queue, so it runs on the UI thread; nothing is posted while the label is
         * unbound. Called from setupViews when download-while-reading is off, and from the
         * listener's onContentReady.
         */
        fun postDownloadLabelUpdate() {
                try {
                        if (downloadLabelView != null) {
                                downloadLabelView!!.post(
                                        SwitchRunnable(
                                                this,
                                                8
                                        )
                                )
                        }
                } catch (e: Throwable) {
                        ReaderManager.reportError(
                                ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                )
                        )
                }
        }

        /**
         * Loads the header from the URL the SDK returns for the current edition. readerEdition is
         * passed only when it is a TemplateEdition, otherwise null. A missing view or empty URL
         * returns without touching the view, so a previously loaded header stays in place.
         */
        fun loadHeaderImage() {
                try {
                        if (headerImage == null) {
                                return
                        }
                        val url = SdkManagerInstance.instance
                                ?.getEditionTitle(readerEdition as? TemplateEdition)
                        if (TextUtils.isEmpty(url)) {
                                return
                        }
                        headerImage!!.setTag(
                                com.sollario.reader_sdk.R.id.tag_imageUrl,
                                (url)
                        )
                        ReaderManagerInstance.getInstance()?.imageManager?.loadImage(
                                headerImage, (url)
                        )
                } catch (e: Throwable) {
                        e.printStackTrace()
                }
        }

        /**
         * Shows the publication name when the config's reader settings enable it, taking
         * readerEdition.publicationName first and publishedEdition.name as fallback. Otherwise,
         * including while config is still null, it shows the loading_screen_default_edition_name
         * string. For example, showPublicationName true before the edition loads shows
         * publishedEdition.name.
         */
        fun updateEditionName() {
                try {
                        if (config != null && config!!.appStyle != null && config!!.appStyle.readerSettings != null && config!!.appStyle.readerSettings.showPublicationName) {
                                if (editionNameView != null) {
                                        editionNameView!!.text =
                                                (readerEdition?.publicationName ?: publishedEdition?.name)
                                }
                                // Returning here stops the default-name line below from
                                // overwriting the publication name.
                                return
                        }
                        editionNameView?.setText(getString(R.string.loading_screen_default_edition_name))
                } catch (e: Throwable) {
                        e.printStackTrace()
                }
        }
}
