/*
 * Renders one article paragraph: each bind parses the item's HTML, trims its trailing newlines,
 * lays the article text style and the global font adjustment over the whole text, then keys the
 * selectable view by position and text.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.text.GlobalFontAdjustmentSpan
import com.evrerel.text.WpTextAppearanceSpan
import com.evrerel.view.selection.SelectableTextView

/** A paragraph of the article (HTML), in the text style and the reader's text size. */
class TextContentViewHolder(view: View) : ArticleContentViewHolder(view) {
    val textView: SelectableTextView = view.requireViewById(R.id.article_text)

    init {
        // Set once for the holder's life, so links made from the HTML's anchors respond to taps on
        // every bound paragraph.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun bind(item: Any?, position: Int, helper: RecyclerAdapterHelper) {
        this.item = item
        // An item that isn't a TextItem is parsed from its toString, and null gives an empty
        // string and so empty text.
        val html = (item as? TextItem)?.content ?: item?.toString().orEmpty()
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        // A paragraph's closing line breaks are left to the row's padding.
        val text = SpannableString(spanned.subSequence(0, spanned.trimEnd('\n').length))
        // Both spans cover the whole trimmed text, and exclusive ends keep them from growing over
        // text inserted at either edge.
        text.setSpan(WpTextAppearanceSpan(itemView.context, helper.textStyle), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(GlobalFontAdjustmentSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.key = RecyclerAdapterHelper.createKey(position, text.toString())
    }
}
