package com.dorbeza

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.Configuration
import com.android.volley.RequestQueue
import com.dorbeza.content.LatArticleFactory
import com.dorbeza.content.LatMenuFactory
import com.dorbeza.content.LatPageFactory
import com.dorbeza.paywall.network.LATAPIManager
import com.evrerel.flagship.features.posttv.listeners.PostTvApplication
import com.evrerel.view.menu.MenuItem
import com.evrerel.view.menu.RegularItem
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader
import com.main.paywall.PaywallHelper
import com.selrator.BaseApplication
import com.selrator.MainAppController
import com.selrator.cache.CacheManager
import com.selrator.config.DefaultConfigManager
import com.selrator.config.Section
import com.selrator.content.ContentManager
import com.selrator.content.ContentManagerEnvironment
import com.selrator.settings.UserPreferencesObserver
import com.selrator.sync.SyncSettings
import com.selrator.sync.Syncer
import com.selrator.sync.SyncerProvider
import com.selrator.webview.WebViewActivity
import com.velsarix.android.PushSDK
import rx.subjects.PublishSubject

/**
 * The application. Its configs and its content manager are built on first use (BaseApplication
 * reads the config during onCreate).
 */
class LatApp : BaseApplication(), SyncerProvider, UserPreferencesObserver, WebViewActivity.DfpFooterAdProvider,
    Configuration.Provider, PostTvApplication {

    override val downloadStateSubject = PublishSubject.create<Boolean>()

    /** Downloads the sections chosen for offline reading, telling downloadStateSubject while it runs. */
    override val syncer = object : Syncer {
        override fun syncNow() {
            downloadStateSubject.onNext(true)
            try {
                content.sync().toList().toBlocking().single()
                SyncSettings.getInstance(this@LatApp).lastDownloadedTime = System.currentTimeMillis()
            } finally {
                downloadStateSubject.onNext(false)
            }
        }
    }

    private val defaultConfigManager by lazy { DefaultConfigManager(this) }

    private val content by lazy {
        val cacheManager = CacheManager(this)
        val environment = ContentManagerEnvironment(contentUrl)
        ContentManager(this, cacheManager, LatPageFactory(this), LatArticleFactory(environment, cacheManager),
            LatMenuFactory(this), environment, AnimatedImageLoader(this),
            SyncSettings.getInstance(this))
    }

    /** The configured sections (children included) by path, as menu items. */
    val arcSections: Map<String, MenuItem> by lazy {
        fun flatten(sections: List<Section>?): List<Section> = sections.orEmpty().flatMap { listOf(it) + flatten(it.sections) }
        val config = configManager.siteServiceConfig ?: configManager.sectionsMenuConfig
        flatten(config?.sections).associate { it.sectionPath to RegularItem(it.sectionName, it.sectionPath) }
    }

    /**
     * The content server: the one the site service config names, unless the "environment" setting
     * [CONTENT_URL_KEY] points elsewhere.
     */
    val contentUrl: String
        get() = getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE).getString(CONTENT_URL_KEY, null)
            ?: configManager.siteServiceConfig?.contentUrl!!

    /** The paywall API: the "environment" setting [PAYWALL_URL_KEY], else the shipped paywall_url. */
    val paywallUrl: String
        get() = getSharedPreferences(ENVIRONMENT_PREFS, Context.MODE_PRIVATE).getString(PAYWALL_URL_KEY, null)
            ?: getString(R.string.paywall_url)

    /** Turns ad targeting off (true) or back on; isTargetingDisabled reads the same setting. */
    fun setDisableTargeting(disabled: Boolean) {
        getSharedPreferences("mapPreference", Context.MODE_PRIVATE).edit().putBoolean(targetingPrefKey, disabled).apply()
    }

    override fun onCreate() {
        super.onCreate()
        PaywallHelper.getInstance().setAPIManager(LATAPIManager(this) { paywallUrl })
        val pushService = getString(R.string.push_service_url)
        PushSDK.setUp(this, "$pushService/events", "$pushService/config", "$pushService/messages", false)
    }

    /** The in-app browser shows its footer ad as the app config enables the footer ad. */
    override val isFooterAdVisible: Boolean
        get() = configManager.appConfig.footerAd?.getEnabled() == true

    /** The app controller: the notifications' request queue, the system's handler for outside addresses, the
     *  analytics tracker and the in-app browser. */
    private val mainAppController = object : MainAppController {
        override fun getRequestQueue(): RequestQueue = notificationProvider.getRequestQueue()
        override fun getUrlHandler() = MainAppController.UrlHandler { activity, url ->
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        override fun getTracker() = getServiceLocator().tracker
        override fun getNavigation() = MainAppController.Navigation { context, title, url, cookie, isGame ->
            getServiceLocator().webViewLauncher.launch(context, title, url, cookie, isGame)
        }
    }

    override fun getMainAppController(): MainAppController = mainAppController

    /** The activity last created (the legacy video player's screen while it plays). */
    override fun getCurrentActivity(): Activity? = appStateListener.currentActivity

    /** WorkManager starts on first use with this (the feature flags' event upload uses it). */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun getConfigManager(): DefaultConfigManager = defaultConfigManager

    override fun getContentManager(): ContentManager = content

    override fun createAppStateListener() = BaseAppStateListener(SyncSettings.getInstance(this))

    companion object {
        const val ENVIRONMENT_PREFS = "environment"
        const val CONTENT_URL_KEY = "content_url"
        const val PAYWALL_URL_KEY = "paywall_url"
    }
}
