package com.sollario.timessdk.ui.component.embedding

import android.text.TextUtils
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager

/**
 * The template reader's embedding manager: it takes the embeds out of an article's html into the
 * page's [TemplateEmbedHandler] and puts in their place a link that opens each one through the
 * page's AndroidInterface.openEmbed(index).
 */
class TemplateEmbeddingManager : IEmbeddingManager {

    val embedHandler = TemplateEmbedHandler()

    /**
     * Returns the html with its embeds registered for the page. On a multicolumn page an embed is
     * replaced by its link (it cannot be split across columns); on a single column it stays, with
     * the link after it.
     */
    fun processEmbeds(html: String, tapToOpenText: String, isMultiColumn: Boolean, pageId: String): String {
        if (TextUtils.isEmpty(html)) return html
        val matcher = TemplateEmbedHandler.b.matcher(html)
        val out = StringBuffer()
        while (matcher.find()) {
            val embed = matcher.group()
            val index = embedHandler.add(pageId, embed)
            val link = "<div class=\"ps-embed\" onclick=\"AndroidInterface.openEmbed($index)\">" +
                    TextUtils.htmlEncode(tapToOpenText) + "</div>"
            matcher.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(if (isMultiColumn) link else embed + link))
        }
        matcher.appendTail(out)
        return out.toString()
    }
}
