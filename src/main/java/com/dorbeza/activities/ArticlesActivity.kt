package com.dorbeza.activities

import com.config.AppConfig
import com.dorbeza.ads.ArticleAdInjector
import com.evrerel.flagship.features.articles.AdInjector
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.selrator.IMainApp

/**
 * The article pages the main screen opens. Saving is offered: the save item keeps the article
 * among the menu's "Saved" section. The pages carry the app's ads (its in-read slot).
 */
class ArticlesActivity : com.selrator.articles.ArticlesActivity() {
    override val isSaveEnabled: Boolean
        get() = true

    override val adInjector: AdInjector by lazy {
        ArticleAdInjector((application as IMainApp).configManager.appConfig as AppConfig, intent.getStringExtra(EXTRA_SECTION_AD_KEY))
    }

    /** The save itself goes through the article manager; this app does nothing more on a save. */
    override fun onArticleSaveToggled(article: ArticleModel) {}
}
