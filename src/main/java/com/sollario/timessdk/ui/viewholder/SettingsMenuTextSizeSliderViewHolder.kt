/*
 * Binds a settings-menu row that shows an icon above a font-size adjuster widget. init finds the
 * icon and adjuster views, shows the adjuster, and paints the adjuster's container with a resolved
 * colour. bindDataToViewHolder tints the icon and then loads the config item's current-state image
 * URL into it. refreshViews re-applies the container backgrounds and tints the seek bar thumb from
 * the app theme colour. init, bindDataToViewHolder and refreshViews catch failures and report them
 * through ReaderManager.reportError instead of rethrowing; onDestroy has no such guard.
 */
package com.sollario.timessdk.ui.viewholder

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.widget.TemplateFontAdjusterView
import com.sollario.utilities.ColourUtils

/**
 * The view fields start null and stay null until init assigns them, and every method null-checks
 * them, so a layout without one of the ids just skips that part of the work.
 */
class SettingsMenuTextSizeSliderViewHolder(view: View, listener: View.OnClickListener?) : SettingsMenuButtonViewHolder(view, listener) {

    @JvmField var icon: AppCompatImageView? = null
    @JvmField var fontAdjuster: TemplateFontAdjusterView? = null
    /**
     * A single ImageOptions instance is created in init and passed to every loadImage call this
     * row makes.
     */
    @JvmField var imageOptions: ImageOptions? = null

    override fun bindDataToViewHolder(data: Any?, position: Int) {
        super.bindDataToViewHolder(data, position)

        try {
            if(data is IConfigItem) {
                val icon = this.icon
                if(icon != null) {
                    // The tag holds the URL that is about to be loaded, which is null when the
                    // item has no current state, under the reader SDK's tag_imageUrl key.
                    icon.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, data.currentConfigItemState?.url)

                    // The tint is applied before either branch below, so both a loaded image and a
                    // cleared icon keep it; if any link in the SDK chain is null, no tint is
                    // applied.
                    SdkManagerInstance.instance?.readerManager?.stylingManager?.applyImageTint(this.icon,
                            "reader_text_primary")
                    // TextUtils.isEmpty treats null and "" the same, so a missing state and a
                    // blank URL both clear the icon.
                    if (!TextUtils.isEmpty(data.currentConfigItemState?.url)) {
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(icon,
                                data.currentConfigItemState?.url, imageOptions)
                    } else {
                        // Resource id 0 removes the drawable, so a recycled row does not keep the
                        // previous item's icon.
                        icon.setImageResource(0)
                    }
                }
            }

        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    /**
     * There is no try/catch here, so an exception from the adjuster's onDestroy propagates to the
     * caller.
     */
    override fun onDestroy() {
        if (fontAdjuster != null) {
            fontAdjuster!!.onDestroy()
        }
    }

    override fun init(view: View?) {
        super.init(view)
        try {
            imageOptions = ImageOptions()
            icon = view?.findViewById(com.freerange360.mpp.NYDN.R.id.menu_icon_iv)
            fontAdjuster = view?.findViewById(com.freerange360.mpp.NYDN.R.id.settings_fontAdjustView)

            // showView is called once, at init time, not on each bind.
            if (fontAdjuster != null) {
                fontAdjuster!!.showView()
            }

            var background: View? = null

            if (fontAdjuster != null) {
                background = fontAdjuster!!.findViewById(com.freerange360.mpp.NYDN.R.id.fontadjuster_container)
            }

            if (background != null) {
                // This drops the container's drawable; a plain colour is set at the end of init
                // once it has been resolved.
                background!!.background = null
            }

            // The colour is resolved in stages: -1 first, then the resource colour when resources
            // are available, then the styling manager's "reader_primary" with the earlier value as
            // its default.
            var defaultColor = -1

            if(view?.resources != null) {
                defaultColor = ResourcesCompat.getColor(view.resources, com.freerange360.mpp.NYDN.R.color.defaults_settings_background_color, null)
            }

            if(SdkManagerInstance.instance?.readerManager != null && SdkManagerInstance.instance!!.readerManager?.stylingManager != null) {
                defaultColor = SdkManagerInstance.instance!!.readerManager!!.stylingManager!!.getColor("reader_primary", defaultColor)
            }

            if (background != null) {
                background!!.setBackgroundColor(defaultColor)
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    override fun refreshViews() {
        super.refreshViews()

        try {

            var background: View? = null
            var progressBackground: View? = null

            if (fontAdjuster != null) {
                // Both containers are found inside the adjuster, so without an adjuster neither
                // background is styled and no seek bar is found.
                background = fontAdjuster!!.findViewById(com.freerange360.mpp.NYDN.R.id.fontadjuster_container)
                progressBackground = fontAdjuster!!.findViewById(com.freerange360.mpp.NYDN.R.id.fontadjuster_progressContainer)
            }

            var seekBar: AppCompatSeekBar? = null

            if (background != null) {
                // The seek bar is searched only inside the container, so a missing container also
                // leaves the thumb untinted.
                seekBar = background.findViewById(com.freerange360.mpp.NYDN.R.id.fontadjuster_seekBar)
            }

            // Everything below requires a styling manager; without one, refreshViews changes
            // nothing beyond what super does.
            val styleManager = SdkManagerInstance.instance?.readerManager?.stylingManager

            if (styleManager != null) {
                styleManager.applyBackgroundColor(background, "reader_primary")
                styleManager.applyBackgroundColor(progressBackground, "reader_primary")

                var themeColor: String? = SdkManagerInstance.instance?.configModel?.app?.theme?.colour

                if (!TextUtils.isEmpty(themeColor)) {

                    // The theme colour string is parsed and used as the default when the styling
                    // manager has no "reader_text_primary" colour.
                    val color = styleManager.getColor("reader_text_primary", ColourUtils.getColour(themeColor))

                    if (seekBar != null) {
                        val thumbDrawable = seekBar.thumb
                        if (thumbDrawable != null) {
                            // mutate() gives this thumb its own drawable state, so the filter does
                            // not spread to other seek bars that share the same drawable resource.
                            val wrappedDrawable = thumbDrawable.mutate()
                            // SRC_ATOP keeps the thumb's own alpha shape and fills it with the
                            // colour.
                            wrappedDrawable?.setColorFilter(PorterDuffColorFilter(color,
                                    PorterDuff.Mode.SRC_ATOP))
                        }
                    }
                } else {
                    // without a theme colour the thumb is tinted with the parsed empty value
                    if (seekBar != null) {
                        val thumbDrawable = seekBar.thumb
                        if (thumbDrawable != null) {
                            val wrappedDrawable = thumbDrawable.mutate()
                            wrappedDrawable?.setColorFilter(PorterDuffColorFilter(ColourUtils.getColour(themeColor),
                                    PorterDuff.Mode.SRC_ATOP))
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }
}
