package com.selrator.articles

import com.selrator.config.AppConfig

object ArticleUtils {
    /** The token that opens interactive pages for readers who are not logged in, from the app config. */
    @JvmStatic
    fun getEntitlementJwt(appConfig: AppConfig): String? = appConfig.entitlementJwt
}
