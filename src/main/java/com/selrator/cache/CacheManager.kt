package com.selrator.cache

import android.content.Context
import com.evrerel.flagship.features.sections.model.Section
import com.evrerel.flagship.json.NativeContent
import java.util.concurrent.ConcurrentHashMap

/**
 * The content cache: fetched sections and articles (in memory) and the ids of the saved
 * (favorite) articles (in the "favorites" preferences, so they outlive the process).
 */
class CacheManager(context: Context) {

    private val prefs = context.getSharedPreferences("favorites", Context.MODE_PRIVATE)
    private val sections = ConcurrentHashMap<String, Section>()
    private val articles = ConcurrentHashMap<String, NativeContent>()

    fun getSection(sectionId: String): Section? = sections[sectionId]

    fun putSection(sectionId: String, section: Section) {
        sections[sectionId] = section
    }

    fun getArticle(articleId: String): NativeContent? = articles[articleId]

    fun putArticle(articleId: String, article: NativeContent) {
        articles[articleId] = article
    }

    fun removeArticle(articleId: String) {
        articles.remove(articleId)
    }

    @Synchronized
    fun getFavoriteIds(): List<String> = prefs.getString("ids", "").orEmpty().split(",").filter { it.isNotEmpty() }

    @Synchronized
    fun addFavorites(ids: List<String>) = saveFavorites(getFavoriteIds() + ids.filterNot { it in getFavoriteIds() })

    @Synchronized
    fun removeFavorite(articleId: String) = saveFavorites(getFavoriteIds() - articleId)

    /** Before a sync: drops the cached articles that are not saved, so the sync fetches them fresh. */
    fun trimArticles() {
        val keep = getFavoriteIds()
        articles.keys.retainAll(keep.toSet())
    }

    private fun saveFavorites(ids: List<String>) {
        prefs.edit().putString("ids", ids.joinToString(",")).apply()
    }
}
