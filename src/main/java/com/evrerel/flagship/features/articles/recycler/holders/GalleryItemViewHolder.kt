/*
 * Holds the views of one gallery item and shortens its caption to a limited number of lines,
 * ending with an ellipsis and a "More" label. truncateText reads the caption's laid-out lines,
 * keeps the text up to the last allowed line minus ten characters in truncatedText, and returns
 * the rest. When a helper is given, it rewrites the TextView through createStyledText using the
 * helper's caption style.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.text.Html
import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.view.View
import android.widget.TextView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.text.GlobalFontAdjustmentSpan
import com.evrerel.text.WpTextAppearanceSpan
import com.evrerel.view.EmbeddedGalleryView
import com.evrerel.view.ProportionalLayout
import com.lorvalor.android.volley.toolbox.NetworkAnimatedImageView

internal class GalleryItemViewHolder(view: View) : ArticleContentViewHolder(view) {

    val mediaSlot: ProportionalLayout = itemView.requireViewById(R.id.article_media_slot)
    val mediaImage: NetworkAnimatedImageView =
        mediaSlot.requireViewById(R.id.article_media_image)
    val openGalleryButton: EmbeddedGalleryView =
        itemView.requireViewById(R.id.embedded_open_gallery_btn)
    val photoCredit: TextView = itemView.requireViewById(R.id.article_photo_credit)
    val mediaCaption: TextView = itemView.requireViewById(R.id.article_media_caption)

    var styledText: SpannableStringBuilder = SpannableStringBuilder()
    var truncatedText: String = ""

    /**
     * Java callers see this property as getCaptionClicks and setCaptionClicks rather than
     * getPosition and setPosition.
     */
    @get:JvmName("getCaptionClicks") @set:JvmName("setCaptionClicks")
    var position : Int = 0

    override fun unbind() {
        mediaImage.setOnClickListener(null)
    }

    fun truncateText(textView: TextView, helper: RecyclerAdapterHelper?): String? {
        // A TextView that has not been laid out yet has no Layout, so the method returns null and
        // leaves the text unchanged.
        val layout: Layout = textView.layout ?: return null

        val endingLine = textView.maxLines - 1
        val lineEndIndex = layout.getLineEnd(endingLine)

        // Normally ten characters are cut from the end of the last allowed line to make room for
        // the suffix; if that line ends before index 10, everything is cut. Example: lineEndIndex
        // 120 keeps 0..110 and returns 110 onward; lineEndIndex 6 keeps nothing and returns the
        // whole text.
        val truncateCount = if ((lineEndIndex - 10) < 0) lineEndIndex else 10

        val mainText = textView.text.subSequence(0, lineEndIndex - truncateCount)
        val overflowText =
            textView.text.subSequence(lineEndIndex - truncateCount, textView.text.length)

        truncatedText = mainText.toString()
        val htmlyText =
            Html.fromHtml("${mainText}<font color='#787878'>...</font>",
                FROM_HTML_MODE_LEGACY)

        helper?.let {
            // The HTML is flattened to a plain string for styling, and its spans are then copied
            // back at offset 0 so the grey ellipsis keeps its colour. The appended " More" falls
            // outside the style spans because they are exclusive at both ends.
            textView.text = createStyledText(it.captionStyle, htmlyText.toString())
                .apply { TextUtils.copySpansFrom(htmlyText, 0, htmlyText.length, null, this, 0) }
                .append(
                    Html.fromHtml("<font color=" +
                            "${textView.resources.getColor(R.color.list_label_bg)}> More" +
                            "</font>", FROM_HTML_MODE_LEGACY))
        }
        return overflowText.toString()
    }

    fun createStyledText(textStyleRes: Int, text: String): SpannableStringBuilder =
        SpannableStringBuilder(text).apply {
            setSpan(
                WpTextAppearanceSpan(
                    mediaCaption.context,
                    resourceId = textStyleRes
                ),
                /* start = */ 0,
                /* end = */ length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                GlobalFontAdjustmentSpan(),
                0,
                length,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
}
