package com.evrerel.flagship.features.articles.liveblog.viewModel

import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel

/** The live blog on screen ([isActive] while its holder is bound) and the service it refreshes from. */
class LiveBlogViewModel {
    var isActive = false
    var liveBlogModel: LiveBlogModel? = null
    var restApiService: Any? = null
        private set

    fun configure(restApiService: Any?) {
        this.restApiService = restApiService
    }
}
