package com.dorbeza.activities

import com.evrerel.flagship.features.articles.models.ArticleModel

/**
 * The article pages the main screen opens. Saving is not offered here (isSaveEnabled stays false,
 * so the save item stays hidden), so no save is ever toggled.
 */
class ArticlesActivity : com.selrator.articles.ArticlesActivity() {
    override fun onArticleSaveToggled(article: ArticleModel) {}
}
