package com.sollario.configlib.model

/**
 * The toolbar section of the config: one ToolbarConfig per kind of screen (page, article, ...)
 * plus the shared colours, paddings and headers.
 */
class Toolbar(
    val article: ToolbarConfig?,
    val backgroundcolor: String?,
    val bookmarkArticle: ToolbarConfig?,
    val buttoncolor: String? = null,
    val highlightcolor: String? = null,
    val items: List<ToolbarItem>? = null,
    val keylineBottom: Keyline? = null,
    val leftItemPadding: Padding? = null,
    val padding: Padding? = null,
    val page: ToolbarConfig? = null,
    val advert: ToolbarConfig? = null,
    val replicaArticle: ToolbarConfig? = null,
    val replicaPage: ToolbarConfig? = null,
    val rightItemPadding: Padding? = null,
    val roundedCorners: MutableList<Any>? = null,
    val shadowOpacity: Double = 0.0,
    val shadowRadius: Int = 0,
    val alternative: Alternative? = null,
    val articlePopOverHeader: ArticlePopOverHeader? = null,
    val footercolor: String? = null,
    val headerlogo: String? = null,
    val homeheight: String? = null,
    val keylineTop: Keyline? = null,
    val naturalheight: String? = null,
    val readerHeader: ArticlePopOverHeader? = null,
    val middleItemPadding: Padding? = null,
    val pdf: ToolbarConfig? = null,
    val title: String? = null
) {
    /** The toolbar layout as the config gives it, and a copy of it with its items sorted. */
    var sourceConfig: ToolbarConfig? = null
    var sortedConfig: ToolbarConfig? = null
}
