package com.evrerel.flagship.features.articles.models

/** What the saved-articles list shows of one article. */
class UserArticleStatus {
    var articleId: String? = null
    var title: String? = null
    var blurb: String? = null
    var byline: String? = null
    var urlPath: String? = null
    var imageUrl: String? = null
    /** 1 for a text-only row, 0 for a row with an image. */
    var layoutType: Int = 0

    enum class Type { FAVORITE }
}
