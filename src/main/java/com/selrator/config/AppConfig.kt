package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig

/** The app config that every app of the family shares. */
open class AppConfig : BaseConfig() {
    /** The ad under article and web pages; absent means none. */
    var footerAd: FooterAdConfig? = null
    /** Where articles live; links on its host open in the app. */
    var articles: ArticlesConfig? = null
    /** Push alert settings; absent means the bundled ones apply. */
    var notifications: Notifications? = null
    /** The alert topics the reader can subscribe to; absent means none. */
    var pushTopics: List<com.evrerel.flagship.content.notifications.SubscriptionTopicModel>? = null
    /** Opens interactive pages for readers who are not logged in. */
    var entitlementJwt: String? = null

    companion object {
        /** Of two screen sizes, the wider; on a tie the first. */
        fun widestScreenSize(first: ScreenSizeInfo, second: ScreenSizeInfo): ScreenSizeInfo =
            if (second.minWidthDp > first.minWidthDp) second else first
    }
}
