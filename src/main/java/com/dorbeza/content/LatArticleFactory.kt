/*
 * Fetches an article and converts it for the article screen. fetchContent checks the cache first.
 * On a miss it gets JSON from the environment, parses it with a Gson whose Item adapter picks each
 * element's subclass by its type, and caches the result. createArticle then maps each parsed
 * element through toModel to a screen model and drops those that map to null. The companion's init
 * adds three extra type names to the parser when the class is first initialized.
 */
package com.dorbeza.content

import com.evrerel.flagship.features.articles.Article415Error
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.BylineModel
import com.evrerel.flagship.features.articles.models.DeckModel
import com.evrerel.flagship.features.articles.models.EmbedModel
import com.evrerel.flagship.features.articles.models.GalleryChildItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.models.InstagramPlayableItem
import com.evrerel.flagship.features.articles.models.InterstitialLinkModel
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.models.TableModel
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.features.articles.models.TitleModel
import com.evrerel.flagship.features.articles.models.VideoData
import com.evrerel.flagship.json.ArticleItemDeserializer
import com.evrerel.flagship.json.BylineItem
import com.evrerel.flagship.json.DeckItem
import com.evrerel.flagship.json.EmbedItem
import com.evrerel.flagship.json.GalleryItem
import com.evrerel.flagship.json.GenericImage
import com.evrerel.flagship.json.ImageItem
import com.evrerel.flagship.json.ImageSimpleItem
import com.evrerel.flagship.json.InstagramItem
import com.evrerel.flagship.json.InterstitialLinkItem
import com.evrerel.flagship.json.Item
import com.evrerel.flagship.json.LiveBlogItem
import com.evrerel.flagship.json.NativeContent
import com.evrerel.flagship.json.SanatizedHtmlItem
import com.evrerel.flagship.json.TableItem
import com.evrerel.flagship.json.TitleItem
import com.evrerel.flagship.json.VideoItem
import com.google.gson.GsonBuilder
import com.selrator.cache.CacheManager
import com.selrator.content.ContentManagerEnvironment
import java.net.HttpURLConnection

/**
 * Gets articles (from the cache, else from the content server), parsing each element of the body
 * by its "type" with [ArticleItemDeserializer], and turns them into the article screen's items.
 */
class LatArticleFactory(private val environment: ContentManagerEnvironment, private val cacheManager: CacheManager) {

    /**
     * Every Item in the article JSON goes through ArticleItemDeserializer; all other types use
     * Gson's defaults.
     */
    private val gson = GsonBuilder().registerTypeAdapter(Item::class.java, ArticleItemDeserializer()).create()

    /** The article's content; null when [isLocalOnly] and it is not cached. */
    fun fetchContent(articleId: String, isLocalOnly: Boolean): NativeContent? {
        // A cached copy is returned even when isLocalOnly is false, so the server is asked only on
        // a cache miss.
        cacheManager.getArticle(articleId)?.let { return it }
        if (isLocalOnly) return null
        val json = try {
            environment.get("article", "id", articleId)
        } catch (e: ContentManagerEnvironment.HttpError) {
            // HTTP 415 becomes an Article415Error carrying the article id; any other status error
            // is rethrown unchanged.
            throw if (e.code == HttpURLConnection.HTTP_UNSUPPORTED_TYPE) Article415Error(articleId) else e
        }
        // The parsed content is cached before it is returned, so the next call for the same id is
        // served from the cache.
        return gson.fromJson(json, NativeContent::class.java).also { cacheManager.putArticle(articleId, it) }
    }

    /**
     * The article's body as the holders' items, in order; elements of a kind the app does not
     * show are left out.
     */
    fun createArticle(content: NativeContent): ArticleModel =
        ArticleModel(content, content.items.orEmpty().mapNotNullTo(ArrayList()) { toModel(it) })

    /**
     * Byline, deck, HTML and interstitial-link elements with null content give null, and so do
     * unknown subclasses; createArticle drops them. HTML becomes TextItem, the class
     * ArticleAdInjector counts as a paragraph.
     */
    private fun toModel(item: Item): Any? = when (item) {
        is TitleItem -> TitleModel(item.content, item.topic)
        is BylineItem -> item.content?.let { BylineModel(it) }
        is DeckItem -> item.content?.let { DeckModel(it) }
        is SanatizedHtmlItem -> item.content?.let { TextItem(it) }
        is InterstitialLinkItem -> item.content?.let { InterstitialLinkModel(it) }
        is ImageItem -> media(item, GenericImage(item.imageURL))
        is ImageSimpleItem -> MediaItem(item.url, item.caption, GenericImage(item.url))
        is GalleryItem -> gallery(item)
        is VideoItem -> VideoData(item.provider, item.videoURL, item.imageURL, item.caption).apply {
            type = "video"
            showTypeTitle = true
        }
        is InstagramItem -> InstagramPlayableItem(item.imageURL, item.caption, item.mobileImageURL, item.mobileCaption, item.url)
        is TableItem -> TableModel(
            item.rows.orEmpty().mapTo(ArrayList()) { row -> row.map { TableCellModel(it) } },
            item.header?.map { TableCellModel(it) })
        is EmbedItem -> EmbedModel(item.content.orEmpty(), item.embedType ?: "generic")
        is LiveBlogItem -> LiveBlogModel(item.entries.orEmpty())
        else -> null
    }

    /**
     * Copies the image's width, height and credit onto the media item; a null credit becomes an
     * empty string.
     */
    private fun media(image: ImageItem, opens: Any?) = MediaItem(image.imageURL, image.caption, opens).apply {
        width = image.width
        height = image.height
        photoCredit = image.credit.orEmpty()
    }

    /** The gallery's first picture, opening the gallery; the others open in the article when asked. */
    private fun gallery(item: GalleryItem): Any? {
        val images = item.images.orEmpty()
        // A gallery with no images gives null, so it is left out of the article altogether.
        val first = images.firstOrNull() ?: return null
        // Every image, the first included, becomes a child that carries the gallery's URL.
        val children = images.map { GalleryChildItem(item.galleryUrl, it.imageURL, it.caption) }
        return GalleryParentItem(first.imageURL, first.caption, item.title, children, item).apply {
            width = first.width
            height = first.height
            photoCredit = first.credit.orEmpty()
        }
    }

    companion object {
        /**
         * Runs once, when LatArticleFactory is first initialized. This is before any instance
         * exists, so the three types are registered before this class's gson parses anything.
         */
        init {
            // The body elements this app's content server sends besides the parser's own kinds.
            ArticleItemDeserializer.registerType("table", TableItem::class.java)
            ArticleItemDeserializer.registerType("embed", EmbedItem::class.java)
            ArticleItemDeserializer.registerType("liveblog", LiveBlogItem::class.java)
        }
    }
}
