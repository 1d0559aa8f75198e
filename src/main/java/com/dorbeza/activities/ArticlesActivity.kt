package com.dorbeza.activities

import com.evrerel.flagship.features.articles.models.ArticleModel

/**
 * The article pages the main screen opens. Saving is offered: the save item keeps the article
 * among the menu's "Saved" section.
 */
class ArticlesActivity : com.selrator.articles.ArticlesActivity() {
    override val isSaveEnabled: Boolean
        get() = true

    /** The save itself goes through the article manager; this app does nothing more on a save. */
    override fun onArticleSaveToggled(article: ArticleModel) {}
}
