package com.sollario.timessdk.ui.component.embedding

import java.util.regex.Pattern

/**
 * The embeds (iframes, social posts) found in the template pages' articles, kept per page id in
 * the order they were found; the page opens one by its index (the page script's openEmbed).
 */
class TemplateEmbedHandler {

    /** One embed: its html as the article gave it. */
    class EmbedData(val html: String)

    val embedsByPage: MutableMap<String, MutableList<EmbedData>> = HashMap()

    fun countEmbeds(pageId: String): Int = embedsByPage[pageId]?.size ?: 0

    /** The index the page's next embed gets. */
    fun findIndex(pageId: String): Int = countEmbeds(pageId)

    /** Keeps the embed for the page and returns its index. */
    fun add(pageId: String, html: String): Int {
        val index = findIndex(pageId)
        embedsByPage.getOrPut(pageId) { ArrayList() }.add(EmbedData(html))
        return index
    }

    companion object {
        /** An iframe, or a blockquote (how social posts are embedded). */
        @JvmField
        val b: Pattern = Pattern.compile("<iframe\\b.*?</iframe>|<blockquote\\b.*?</blockquote>",
                Pattern.CASE_INSENSITIVE or Pattern.DOTALL)

        /** A whole page that shows the embed alone, scaled to the screen. */
        @JvmStatic
        fun buildHtml(embed: EmbedData): String =
                "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>" +
                        "<body style=\"margin:0\">" + embed.html + "</body></html>"
    }
}
