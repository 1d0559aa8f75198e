/*
 * Runs a swipeable set of articles. onCreate reads the article ID list and the selected article
 * from the intent and installs an ArticlesFragment to page through them. The activity then handles
 * the fragment's callbacks: loaded articles, page changes, load errors and item clicks, which open
 * gallery, image, video, web view or share screens. While the activity is resumed, three subjects
 * are combined to keep the save menu item's visibility, checked state and icon in step: the
 * current article ID, the IDs of loaded articles and the saved IDs. Save toggles go out at once
 * through articleStatusSubject and are then written through the article manager; onPause tears the
 * subscriptions down.
 */
package com.selrator.articles

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.freerange360.mpp.NYDN.R
import com.main.paywall.PaywallHelper
import com.main.paywall.database.DataHelper
import com.main.paywall.util.NavigaHelper
import com.selrator.IMainApp
import com.selrator.ads.DfpFooterAd
import com.selrator.config.AppConfig
import com.selrator.config.DefaultConfigManager
import com.selrator.content.ContentManager
import com.selrator.notifications.AlertsManager
import com.selrator.settings.BasePrefUtils
import com.selrator.utils.Intents
import com.selrator.video.CommonVideoActivity
import com.selrator.webview.WebViewActivity
import com.evrerel.android.commons.config.Constants
import com.evrerel.android.commons.util.Utils
import com.evrerel.flagship.content.notifications.NotificationData
import com.evrerel.flagship.features.articles.AdInjectorProvider
import com.evrerel.flagship.features.articles.ArticleManagerProvider
import com.evrerel.flagship.features.articles.ArticlePageEvent
import com.evrerel.flagship.features.articles.ArticleShareCallback
import com.evrerel.flagship.features.articles.ArticlesFragment
import com.evrerel.flagship.features.articles.ArticlesListener
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.GalleryChildItem
import com.evrerel.flagship.features.articles.models.InstagramPlayableItem
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.SponsorModel
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.features.articles.models.TopicToFollow
import com.evrerel.flagship.features.articles.models.VideoData
import com.evrerel.flagship.features.articles.mypost.markRead
import com.evrerel.flagship.features.articles.recycler.ArticleItemsClick
import com.evrerel.flagship.features.articles.recycler.ArticleItemsClickProvider
import com.evrerel.flagship.features.articles.recycler.FooterAdProvider
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadErrorListener
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadedListener
import com.evrerel.flagship.features.articles.tracking.ArticleTrackerProvider
import com.evrerel.flagship.features.pagebuilder.readStatusScheduler
import com.evrerel.flagship.json.GalleryItem
import com.evrerel.flagship.json.GenericImage
import com.evrerel.flagship.json.NativeContent
import com.evrerel.plugins.ArticlesActivityPlugin
import com.evrerel.plugins.CompositeActivity
import com.evrerel.view.share.ShareService
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader
import com.lorvalor.android.volley.toolbox.ImageLoaderProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func1
import rx.functions.Func3
import rx.functions.Functions
import rx.internal.operators.EmptyObservableHolder
import rx.internal.operators.OnSubscribeCombineLatest
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction
import rx.internal.util.ObserverSubscriber
import rx.internal.util.ScalarSynchronousObservable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

/**
 * Subclasses supply onArticleSaveToggled. The init block registers a FAB plugin on the inherited
 * config for every instance, before onCreate runs.
 */
abstract class ArticlesActivity : CompositeActivity(), ArticleManagerProvider, ImageLoaderProvider, ArticlePageEvent,
        OnArticleLoadedListener, OnArticleLoadErrorListener, ArticleShareCallback, ArticleItemsClickProvider, AdInjectorProvider, ArticleTrackerProvider, ArticlesListener,
        ArticleItemsClick, FooterAdProvider {

    /**
     * Created in onResume and nulled in onPause, so it is non-null only while the activity is
     * resumed.
     */
    private var subscriptions: CompositeSubscription? = null

    private var footerContainer: ViewGroup? = null

    private var fontSizeManager: FontSizeManager? = null

    /**
     * Created only in onCreate, and only when the app config enables a footer ad; otherwise it
     * stays null, so each use here goes through a null check.
     */
    private var footerAd: DfpFooterAd? = null
        get() = field
    override fun getFooterAd2(): DfpFooterAd? = footerAd

    override val articleItemsClick: ArticleItemsClick
        get() = this

    /**
     * Null until onCreateOptionsMenu runs; until then the save-state subscriber has no item to
     * update and skips the emission.
     */
    private var optionsMenu: Menu? = null

    /**
     * Article IDs in paging order. onArticleLoaded indexes this list by the fragment's position,
     * so it has to match the list the fragment pages through.
     */
    private var articles: List<String> = emptyList()

    /**
     * Stays -1 when no list entry matched the selected article, which then replaces entry 0. In
     * that case onArticleLoaded's position check does not fire for page 0, and setCurrentArticle
     * is reached through onArticlePageChanged instead.
     */
    private var currentPosition = -1

    /**
     * Emits the service locator's content manager once, synchronously on subscription; the save
     * code takes one value and flatMaps it into the saved-articles functions.
     */
    override val contentObservable: Observable<ContentManager>
        get() = ScalarSynchronousObservable.create((application as IMainApp).getServiceLocator().getContentManager())

    override val imageLoader: AnimatedImageLoader
        get() = (application as IMainApp).getServiceLocator().getAnimatedImageLoader()

    init {
        config.add(ArticlesFabPlugin(this))
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    abstract fun onArticleSaveToggled(article: ArticleModel)

    override val isSaveEnabled: Boolean
        get() = false

    override fun getTopicToFollow(directory: String?): TopicToFollow? {
        return BasePrefUtils.findTopicToFollow(this, directory, (applicationContext as IMainApp).configManager.yourNewsTopicsConfig)
    }

    /**
     * Reads the pager position from the fragment in R.id.content and returns that article. It
     * returns null when the fragment is absent or the position falls outside the adapter's list,
     * for example a negative position before any page is shown.
     */
    val currentArticle: ArticleModel?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.content)
            if (fragment != null && fragment is ArticlesFragment) {
                val recyclerView = fragment.articlesRecyclerView
                val current = recyclerView.currentPosition
                val items = recyclerView.adapter.articles
                if (current >= 0 && current < items.size) {
                    return items[current].article
                }
            }
            return null
        }

    /**
     * BehaviorSubject, so the combiner built in onResume receives the latest ID as soon as it
     * subscribes.
     */
    private val currentArticleIdSubject = BehaviorSubject.create<String?>()

    /**
     * Re-emits the same HashSet instance after each in-place change, until onCreate or onNewIntent
     * swaps in a new set.
     */
    private val selectedItemsSubject = BehaviorSubject.create<HashSet<String>?>()

    /**
     * Fed only by the subscription made in onResume; its last value survives onPause.
     */
    private val savedArticlesSubject = BehaviorSubject.create<Set<String>>()

    /**
     * PublishSubject: a local toggle reaches savedArticlesSubject only while the onResume
     * subscription is live.
     */
    private val articleStatusSubject = PublishSubject.create<Set<String>>()

    /**
     * The toast follows toggleTopic's result: true shows the followed message, false the
     * unfollowed one. The full selected-topic list is posted only when a logged-in user has a
     * non-empty ID.
     */
    override fun followTopic(id: String, name: String) {
        val topicSaved = BasePrefUtils.toggleTopic(this, id)
        val topic = BasePrefUtils.getSelectedTopics(this)
        if (PaywallHelper.getInstance().isUserLoggedIn && !TextUtils.isEmpty(DataHelper.getLoggedInUser().userId)) {
            val userId = DataHelper.getLoggedInUser().userId
            PaywallHelper.getInstance().apiManager.postTopic(topic as List<String>, userId, false, PostTopicCallback())
        }
        if (!topicSaved) {
            Toast.makeText(this, getString(R.string.topic_unfollowed_new), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.topic_followed_new), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The token starts as the app config's entitlement JWT and is replaced by the logged-in user's
     * extra1 when that is present. The URL is marked read in the same preferences as
     * markArticleRead before the web view starts.
     */
    override fun openInteractiveContent(interactiveContentUrl: String) {
        val user = PaywallHelper.getInstance().loggedInUser
        val applicationContext = applicationContext.applicationContext as IMainApp
        val configManager = applicationContext.configManager as DefaultConfigManager
        var jwToken = ArticleUtils.getEntitlementJwt(configManager.appConfig)
        if (user != null && user.extra1 != null) {
            jwToken = user.extra1
        }

        val preferences = getSharedPreferences(Constants.READ_STATUS_PREFERENCES, Context.MODE_PRIVATE)
        preferences.markRead(interactiveContentUrl, null, readStatusScheduler)

        val jwtParamString = PAGE_PARAM_JWT + jwToken!!
        var finalUrl = interactiveContentUrl

        // The contains check stops a URL that already carries this exact parameter from getting it
        // twice; an empty URL is passed on unchanged.
        if (!TextUtils.isEmpty(finalUrl) && !finalUrl.contains(jwtParamString)) {
            finalUrl += jwtParamString
        }
        (application as IMainApp).getServiceLocator().getTracker()
        (application as IMainApp).getServiceLocator().getWebViewLauncher().launch(this, "", finalUrl, null, false)
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * Sends plain text, with the title as subject and the canonical URL as body, through a
     * chooser. Any exception on the way, including a failed cast of nativeContent, ends in a short
     * toast instead.
     */
    override fun shareArticle(article: ArticleModel, selection: CharSequence) {
        try {
            val articleData = article.nativeContent as NativeContent
            val articleTitle = articleData.getTitle()
            val canonicalUrl = articleData.getCanonicalUrl()
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, articleTitle)
            shareIntent.putExtra(Intent.EXTRA_TEXT, canonicalUrl)
            shareIntent.type = "text/plain"
            startActivity(Intent.createChooser(shareIntent, articleTitle))
        } catch (e: Exception) {
            Toast.makeText(this, "Unable to share the content", Toast.LENGTH_SHORT).show()
        }
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * Both branches target the companion's activityClass, which is set by the latest createIntent
     * call. A gallery URL selects gallery mode with the tapped image preselected; without one, the
     * single image opens with its caption.
     */
    open fun openMediaViewer(galleryUrl: String?, imageUrl: String?, caption: String?) {
        if (galleryUrl != null) {
            val intent = Intent(this, activityClass)
            intent.putExtra(EXTRA_URL, galleryUrl)
            intent.putExtra(EXTRA_MODE, EXTRA_MODE_GALLERY)
            intent.putExtra(EXTRA_SELECTED_URL, imageUrl)
            startActivity(intent)
        } else {
            val intent = Intent(this, activityClass)
            intent.putExtra(EXTRA_URL, imageUrl)
            intent.putExtra(EXTRA_CAPTION, caption)
            intent.putExtra(EXTRA_MODE, EXTRA_MODE_IMG)
            startActivity(intent)
        }

        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    override fun openFavorites(selectedIndex: Int, sectionName: String, urls: ArrayList<*>) {
        Toast.makeText(this, "Open favorites", Toast.LENGTH_SHORT).show()
    }

    override fun openExternalLink(url: String) {
        Intents.openUrl(this, url)
        (application as IMainApp).getServiceLocator().getTracker()
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * Builds the same single-image intent as openMediaViewer's non-gallery branch.
     */
    open fun openImage(imageUrl: String?, caption: String?) {
        val intent = Intent(this, activityClass)
        intent.putExtra(EXTRA_URL, imageUrl)
        intent.putExtra(EXTRA_CAPTION, caption)
        intent.putExtra(EXTRA_MODE, EXTRA_MODE_IMG)
        startActivity(intent)
        currentArticle
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    override fun onInstagramClick(item: InstagramPlayableItem) {
        // Items without a URL are ignored.
        item.url?.let { openExternalLink(it) }
    }

    /**
     * Gallery mode opens with selectedUrl as the image shown first.
     */
    override fun openGallery(galleryUrl: String?, selectedUrl: String?) {
        currentArticle
        val intent = Intent(this, activityClass)
        intent.putExtra(EXTRA_URL, galleryUrl)
        intent.putExtra(EXTRA_MODE, EXTRA_MODE_GALLERY)
        intent.putExtra(EXTRA_SELECTED_URL, selectedUrl)
        startActivity(intent)
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * Accepts a VideoData item itself or an item whose media is VideoData; for anything else no
     * activity starts.
     */
    override fun playVideo(mediaItem: MediaItem) {
        var videoData: VideoData? = null
        if (mediaItem is VideoData) {
            videoData = mediaItem
        } else if (mediaItem.media is VideoData) {
            videoData = mediaItem.media as VideoData
        }
        if (videoData != null) {
            val intentBuilder = CommonVideoActivity.IntentBuilder()
            // 1 = YouTube, 3 = Vimeo, 2 = any other source
            if ("youtube".equals(videoData.provider, ignoreCase = true)) {
                intentBuilder.intent = CommonVideoActivity.IntentBuilder.createIntent(this, 1, videoData.videoUrl)
            } else if ("vimeo".equals(videoData.provider, ignoreCase = true)) {
                intentBuilder.intent = CommonVideoActivity.IntentBuilder.createIntent(this, 3, videoData.videoUrl)
            } else {
                intentBuilder.intent = CommonVideoActivity.IntentBuilder.createIntent(this, 2, videoData.videoUrl)
            }
            // Requests landscape through this extra, whichever provider branch built the intent.
            intentBuilder.intent.putExtra("EXTRA_FORCE_LANDSCAPE", true)
            startActivity(intentBuilder.intent)
        }

        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * Order matters: a GalleryItem media wins even when the item is also a GalleryChildItem, and
     * GenericImage is tried last. Items that match none of the three do nothing.
     */
    override fun onMediaItemClick(mediaItem: MediaItem) {
        val childItem = mediaItem.media
        when {
            childItem is GalleryItem -> {
                openGallery(childItem.getGalleryUrl(), childItem.getSelectedUrl())
            }
            mediaItem is GalleryChildItem -> {
                openMediaViewer(mediaItem.galleryUrl, mediaItem.url, mediaItem.caption)
            }
            childItem is GenericImage -> {
                openImage(childItem.getImageUrl(), mediaItem.caption)
            }
        }
    }

    /**
     * The check is only on the lowercased suffix, so a URL ending in "report.PDF" goes to
     * whichever app handles ACTION_VIEW. Every other URL opens WebViewActivity, titled with this
     * intent's section name.
     */
    fun openWebView(url: String) {
        val str = url.lowercase()
        if (str.endsWith("pdf")) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("title_param", getIntent().getStringExtra(EXTRA_SECTION_NAME))
            intent.putExtra("web_url_param", url)
            intent.putExtra("cookie_param", null as String?)
            startActivity(intent)
        }
    }

    /**
     * Starts another instance of this same class with a one-item list, keeping the section name
     * and ad key. The in-app-load flag makes a failed load fall back to the web view;
     * isExternalLink adds the flag that does this through a posted handler instead.
     */
    fun openArticleInActivity(url: String, isExternalLink: Boolean) {
        val intent = ArticlesActivity.createIntent(
                this,
                javaClass,
                activityClass,
                url,
                listOf(url),
                getIntent().getStringExtra(ArticlesActivity.EXTRA_SECTION_NAME),
                getIntent().getStringExtra(ArticlesActivity.EXTRA_SECTION_AD_KEY),
                true
        )
        intent.putExtra(ArticlesActivity.EXTRA_ARTICLE_INAPP_LOAD_PAGE, true)
        if (isExternalLink) {
            intent.putExtra(ArticlesActivity.EXTRA_ARTICLE_SELECTED, true)
        }
        startActivity(intent)
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    override fun onArticleLoaded(position: Int, article: ArticleModel) {
        // Re-enters on the UI thread so currentPosition, selectedItems and the subject are only
        // touched there, and the sponsor item is added once.
        if (selectedItems != null && Looper.getMainLooper().thread.id != Thread.currentThread().id) {
            // Before onCreate creates selectedItems, the thread check is skipped and the call runs
            // on the calling thread.
            runOnUiThread { onArticleLoaded(position, article) }
            return
        }
        val configManager = (applicationContext.applicationContext as IMainApp).configManager as DefaultConfigManager
        val sponsoredByConfig = (configManager.appConfig as com.config.AppConfig).getSponsoredByConfig()
        // The sponsor item goes first when the article's source section contains the configured
        // name, ignoring case. For example, section "Sports/Local" matches name "sports".
        if (sponsoredByConfig != null && sponsoredByConfig.isEnabled() && article.sourceSection != null
                && sponsoredByConfig.getSectionName() != null) {
            if (article.sourceSection.lowercase().contains(sponsoredByConfig.getSectionName().lowercase())) {
                //Setting Sponsor article item
                val sponsorModel = SponsorModel()
                sponsorModel.text = "Sponsored by ${sponsoredByConfig.getSponsorName()}"
                sponsorModel.logoUrl = sponsoredByConfig.getLogoUrl()
                article.items.add(0, sponsorModel)
            }
        }

        // Bookkeeping runs only once selectedItems exists. setCurrentArticle is called here only
        // for the page the user is on. Every loaded position is marked and republished, which can
        // make the save item visible.
        if (selectedItems != null) {
            if (currentPosition == position) {
                setCurrentArticle(position, article)
            }
            selectedItems!!.add(articles[position])
            selectedItemsSubject.onNext(selectedItems)
            for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
                plugin.javaClass
            }
        }
    }

    /**
     * Article IDs are used as URLs here, as openArticleLoadLink-style callers show through
     * openArticleInActivity passing the URL as the article.
     */
    override fun onArticleLoadError(position: Int, articleId: String) {
        // With the link-selected flag, the fallback is posted to the main looper from a one-shot
        // background thread, so it runs after this callback returns. The isFinishing check is not
        // applied on this path. shutdown lets that thread end once its task is queued.
        if (intent.getBooleanExtra(EXTRA_ARTICLE_SELECTED, false)) {
            val executor: ExecutorService = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute {
                handler.post {
                    openWebView(articleId)
                    finish()
                }
            }
            executor.shutdown()
            return
        }
        if (!isFinishing) {
            // Otherwise, unless the activity is finishing, the in-app-load flag opens the web view
            // and finishes. The footer ad is then loaded with no keys either way.
            if (intent.getBooleanExtra(EXTRA_ARTICLE_INAPP_LOAD_PAGE, false)) {
                openWebView(articleId)
                finish()
            }
            footerAd?.loadAd(null, null)
        }
        for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
            plugin.javaClass
        }
    }

    /**
     * On the main thread this publishes the ID and moves the position and footer ad only when the
     * page really changed. Every ArticlesActivityPlugin is told about the article. Calls from
     * other threads re-post themselves.
     */
    override fun onArticlePageChanged(position: Int, articleContent: ArticleModel, id: String) {
        if (Looper.getMainLooper().thread.id == Thread.currentThread().id) {
            currentArticleIdSubject.onNext(id)
            if (currentPosition != position) {
                setCurrentArticle(position, articleContent)
            }
            for (plugin in getSupportedPlugins(ArticlesActivityPlugin::class.java)) {
                plugin.onArticleSelected(articleContent)
            }
            (application as IMainApp).getServiceLocator()
            return
        }
        runOnUiThread { onArticlePageChanged(position, articleContent, id) }
    }

    // saving article read status
    override fun markArticleRead(articleId: String?, timestamp: Date?) {
        // Uses the same preferences file and scheduler as openInteractiveContent, so both paths
        // feed one read-status store.
        val preferences = getSharedPreferences(Constants.READ_STATUS_PREFERENCES, Context.MODE_PRIVATE)
        preferences.markRead(articleId ?: "", timestamp, readStatusScheduler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_articles)
        ShareService(this)
        fontSizeManager = (application as IMainApp).getServiceLocator().getFontSizeManager()
        fontSizeManager?.apply(this)
        footerContainer = findViewById(R.id.footer_container)
        val articlesList: ArrayList<String>? = intent.getStringArrayListExtra(EXTRA_ARTICLES_LIST)
        val isArticle = intent.getBooleanExtra(EXTRA_IS_ARTICLE, true)
        // A missing or empty list finishes at once, before any fragment or subject is set up.
        if (articlesList == null || articlesList.isEmpty()) {
            finish()
            return
        }
        var currentPage = -1
        val selectedArticle = intent.getStringExtra(EXTRA_ARTICLE)
        // A selected article that is not in the list overwrites entry 0. For example, [a,b,c] with
        // selection x becomes [x,b,c], and currentPage stays -1.
        if (selectedArticle != null) {
            for (index in articlesList.indices) {
                if (selectedArticle == articlesList[index]) {
                    currentPage = index
                    break
                }
            }
            if (currentPage < 0) {
                articlesList[0] = selectedArticle
            }
        }
        articles = articlesList
        currentPosition = currentPage
        // Clamps the page into the list's range: -1 becomes 0, so the pager opens on the selected
        // article, which is then first.
        val pageIndex = Math.max(0, Math.min(articlesList.size - 1, currentPage))
        // A mailto link goes to the mail app and the activity finishes. The setup below still
        // runs, because there is no return here.
        if (selectedArticle!!.startsWith("mailto:")) {
            val emailIntent = Intent(Intent.ACTION_VIEW)
            emailIntent.data = Uri.parse(selectedArticle)
            startActivity(emailIntent)
            finish()
        } else if (savedInstanceState == null) {
            val fragmentManager = supportFragmentManager
            Log.d("IS_ARTICLE", "is article : ${isArticle}")
            val transaction = fragmentManager.beginTransaction()
            val fragment = ArticlesFragment()
            val arguments = Bundle()
            arguments.putStringArrayList("ArticlesFragment.KEY_ARTICLES_META", ArrayList(articlesList))
            arguments.putInt("ArticlesFragment.KEY_CURRENT_PAGE_ITEM", pageIndex)
            arguments.putBoolean("ArticlesFragment.KEY_SHOULD_BYPASS_CACHE", false)
            arguments.putBoolean("ArticlesFragment.KEY_IS_PHONE", true)
            arguments.putBoolean("ArticlesFragment.KEY_IS_ARTICLE", isArticle)
            fragment.arguments = arguments
            transaction.replace(R.id.content, fragment, null)
            transaction.commit()
        }
        // Starts empty, so the save item stays hidden until the shown article reports loaded.
        selectedItems = HashSet(articlesList.size)
        // Seeds two of the combiner's three inputs. It emits once savedArticlesSubject receives
        // the empty set that onResume's stream starts with.
        currentArticleIdSubject.onNext(selectedArticle)
        selectedItemsSubject.onNext(selectedItems)
        setupToolbar()
        val appConfig = (application as IMainApp).configManager.appConfig as AppConfig
        // This local shadows the property; the DfpFooterAd stored in this.footerAd is what later
        // loads and is destroyed.
        val footerAd = appConfig.footerAd
        if (footerAd != null && footerAd.getEnabled()) {
            this.footerAd = DfpFooterAd(applicationContext, footerContainer, false)
        }
        Utils.setupActivity(this)
    }

    /**
     * IDs whose articles have finished loading. It is null until onCreate, and a fresh set
     * replaces it on each new intent, which hides the save item again until the new article
     * reports loaded.
     */
    private var selectedItems: HashSet<String>? = null

    /**
     * Takes the new intent as the activity's own (the toolbar and later reads use it), repeats
     * onCreate's list handling for it but keeps the existing fragment (its pager gets the new
     * list), and resets the loaded-article set.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        val articlesList = intent.getStringArrayListExtra(EXTRA_ARTICLES_LIST)
        if (articlesList == null || articlesList.isEmpty()) {
            finish()
            return
        }
        val selectedArticle = intent.getStringExtra(EXTRA_ARTICLE)
        var foundIndex = -1
        if (selectedArticle != null) {
            for (index in articlesList.indices) {
                if (selectedArticle == articlesList[index]) {
                    foundIndex = index
                    break
                }
            }
            if (foundIndex < 0) {
                articlesList[0] = selectedArticle
            }
        }
        articles = articlesList
        // -1 means the same here as in onCreate: the selection took over entry 0.
        currentPosition = foundIndex
        // The fragment's pager takes the new list too, so its load callbacks index the same list.
        (supportFragmentManager.findFragmentById(R.id.content) as? ArticlesFragment)?.articlesRecyclerView?.apply {
            setArticles(articlesList)
            setCurrentPosition(Math.max(0, Math.min(articlesList.size - 1, foundIndex)))
        }
        selectedItems = HashSet(articlesList.size)
        currentArticleIdSubject.onNext(selectedArticle)
        selectedItemsSubject.onNext(selectedItems)
        setupToolbar()
    }

    /**
     * Runs from both onCreate and onNewIntent. The title changes only when the section name extra
     * is non-empty, so an intent without one keeps the previous title.
     */
    fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener(NavigationClickListener(this))
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            val title = intent.getStringExtra(EXTRA_SECTION_NAME)
            if (!TextUtils.isEmpty(title)) {
                actionBar.setTitle(title)
            }
        }
    }

    open fun setCurrentArticle(position: Int, article: ArticleModel?) {
        currentPosition = position
        if (article != null) {
            val content = article.nativeContent
            if (content != null) {
                // For articles opened from a notification, this looks at every notification in
                // AlertsManager's stores. Any whose story URL contains the article's URL path,
                // ignoring case, is set read; a path "/news/story-1" matches a URL containing
                // "/NEWS/story-1". A store is rewritten only when something in it changed.
                if (intent.getBooleanExtra("ArticlesActivity.isNotification", false)) {
                    (application as IMainApp).getServiceLocator().getAlertsManager()
                    val articleUrl = content.getUrlPath()
                    // marks the notifications that point to this article as read
                    for (store in AlertsManager.dataStores) {
                        val readNotifications = HashMap<String, NotificationData>()
                        for (data in store.getAll()) {
                            if (data.storyUrl.lowercase(Locale.getDefault()).contains(articleUrl.lowercase(Locale.getDefault()))) {
                                data.setRead(true)
                                readNotifications[data.notifId] = data
                            }
                        }
                        if (readNotifications.size > 0) {
                            store.updateAll(readNotifications)
                        }
                    }
                }
                // A TextItem containing "interactive_content" hands the article's content URL to
                // openInteractiveContent and finishes. In that case the footer ad is never loaded.
                for (item in article.items) {
                    if (item is TextItem) {
                        if (item.content.contains("interactive_content")) {
                            val contentUrl = (article.nativeContent as NativeContent).contentUrl
                            openInteractiveContent(contentUrl)
                            finish()
                            return
                        }
                    }
                }
                // The ad request gets the section ad key from the intent plus the article's own ad
                // key.
                footerAd?.loadAd(intent.getStringExtra(EXTRA_SECTION_AD_KEY), content.getAdKey())
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.articles_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save_menu -> {
                // The toggled checked flag decides the icon and toast below. The saved set decides
                // isSaved, where true means the article was not yet saved and is being added.
                item.isChecked = !item.isChecked
                if (currentArticleIdSubject.hasValue()) {
                    val currentArticleId = currentArticleIdSubject.value
                    if (currentArticleId != null) {
                        val saved = savedArticlesSubject.value
                        // Works on a copy, so the set held by savedArticlesSubject is never
                        // changed in place; the copy is emitted as the new value.
                        val savedArticles = if (saved == null) HashSet<String>() else HashSet<String>(saved)
                        val isSaved = !savedArticles.contains(currentArticleId)
                        if (isSaved) {
                            val article = currentArticle
                            if (article != null) {
                                val content = article.nativeContent
                                if (content != null) {
                                    content.getTrackingInfo()
                                    // Subclasses hear only about additions; removals do not call
                                    // onArticleSaveToggled.
                                    onArticleSaveToggled(article)
                                }
                            }
                            savedArticles.add(currentArticleId)
                        } else {
                            savedArticles.remove(currentArticleId)
                        }
                        // Through the merge in onResume, this updates savedArticlesSubject at
                        // once, before the write below completes.
                        articleStatusSubject.onNext(savedArticles)
                        // Writes the toggle through the article manager and ignores the result.
                        contentObservable.take(1)
                            .flatMap(Func1(ToggleArticleSavedFunction(isSaved, currentArticleId)))
                            .take(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe()
                    }
                }
                if (item.isChecked) {
                    item.setIcon(R.drawable.ic_bookmark)
                    Toast.makeText(this, R.string.added_to_saved, Toast.LENGTH_LONG).show()
                } else {
                    item.setIcon(R.drawable.ic_bookmark_outline)
                    Toast.makeText(this, R.string.removed_from_saved, Toast.LENGTH_LONG).show()
                }
            }
            R.id.action_share_menu -> {
                val article = currentArticle
                if (article != null) {
                    shareArticle(article, "")
                }
            }
        }
        super.onOptionsItemSelected(item)
        return false
    }

    override fun onResume() {
        super.onResume()
        // Emits an empty set and then the stored favorites on the main thread, with errors turned
        // into completion. Merging with articleStatusSubject keeps the stream open after the
        // stored list completes, because nothing here completes that subject.
        val savedArticlesSubscription = contentObservable.take(1)
                .flatMap(Func1(SavedArticlesSubscription))
                .observeOn(AndroidSchedulers.mainThread())
                .lift(OperatorOnErrorResumeNextViaFunction.withOther(EmptyObservableHolder.instance()))
                .mergeWith(articleStatusSubject)
                .subscribe(ObserverSubscriber(savedArticlesSubject))
        // The ID is deduplicated so republishing the same article does not recompute.
        // selectedItemsSubject is left as is, because it re-emits the same mutated set instance,
        // which an equality check would drop.
        val observables = listOf(currentArticleIdSubject.asObservable().distinctUntilChanged(), selectedItemsSubject.asObservable(), savedArticlesSubject.asObservable())
        // combines the current article, the loaded articles and the saved articles into the save action's state
        val resultSelector = Functions.fromFunc(Func3 { articleId: String?, selectedItems: HashSet<String>?, savedArticles: Set<String> ->
            Pair(selectedItems?.contains(articleId) == true, savedArticles.contains(articleId))
        })
        val selectedItemsSubscription = Observable.unsafeCreate(OnSubscribeCombineLatest(observables, resultSelector))
                .distinctUntilChanged()
                .subscribe(Action1 { state: Pair<Boolean, Boolean> ->
                    val saveItem = optionsMenu?.findItem(R.id.action_save_menu)
                    if (saveItem != null) {
                        saveItem.isVisible = isSaveEnabled && state.first
                        saveItem.isChecked = state.second
                        saveItem.setIcon(if (state.second) R.drawable.ic_bookmark else R.drawable.ic_bookmark_outline)
                    }
                })
        // Kept so onPause can cancel both together.
        subscriptions = CompositeSubscription(savedArticlesSubscription, selectedItemsSubscription)
        // The entitlement check runs only for a logged-in user; the subscriptions above are
        // already in place either way.
        val currentUser = DataHelper.getLoggedInUser() ?: return
        val navigaHelper = NavigaHelper.getInstance()
        navigaHelper.oneDayEntitlementCheck(currentUser)
    }

    /**
     * Cancelling also stops feeding savedArticlesSubject; its last value stays for the next
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        if (subscriptions != null) {
            if (!subscriptions!!.isUnsubscribed) {
                subscriptions!!.unsubscribe()
            }
            subscriptions = null
        }
    }

    override fun onDestroy() {
        if (footerAd != null) footerAd!!.destroy()
        super.onDestroy()
    }

    companion object {

        const val EXTRA_ARTICLE_SELECTED = "ArticlesActivity.linkSelected"
        const val EXTRA_ARTICLE_INAPP_LOAD_PAGE = "ArticlesActivity.loadWebView"
        const val EXTRA_ARTICLES_LIST = "ArticlesActivity.articlesList"
        const val EXTRA_ARTICLE = "ArticlesActivity.article"
        const val EXTRA_IS_ARTICLE = "ArticlesActivity.isarticle"
        const val EXTRA_SECTION_NAME = "ArticlesActivity.sectionName"
        const val EXTRA_SECTION_AD_KEY = "ArticlesActivity.sectionsAdKey"
        const val PAGE_PARAM_JWT = "?entitlement_jwt="

        private const val EXTRA_MODE = "EXTRA_MODE"
        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_SELECTED_URL = "EXTRA_SELECTED_URL"
        private const val EXTRA_CAPTION = "EXTRA_CAPTION"
        private const val EXTRA_MODE_GALLERY = 1
        private const val EXTRA_MODE_IMG = 2

        /**
         * Shared by all instances and overwritten by every createIntent call. Media and gallery
         * intents open whatever class the latest call stored.
         */
        var activityClass: Class<*>? = null

        /**
         * Drops duplicate IDs but keeps first-seen order, so [a,b,a,c] becomes [a,b,c]. A null
         * list becomes empty, which the started activity finishes on. The ad key is added only
         * when non-null.
         */
        fun createIntent(context: Context, activityClass: Class<*>, clazz: Class<*>?, article: String,
                         articles: List<String>?, sectionName: String?, sectionAdKey: String?, isarticle: Boolean?): Intent {
            this.activityClass = clazz
            val list = articles ?: emptyList()
            val set = HashSet<String>(list.size)
            val uniques = ArrayList<String>(list.size)
            for (item in list) {
                if (!set.contains(item)) {
                    uniques.add(item)
                    set.add(item)
                }
            }
            Log.d("IS_ARTICLE", "is article : ${isarticle}")
            val intent = Intent(context, activityClass)
                    .putExtra(EXTRA_SECTION_NAME, sectionName)
                    .putExtra(EXTRA_ARTICLE, article)
                    .putExtra(EXTRA_IS_ARTICLE, isarticle)
                    .putStringArrayListExtra(EXTRA_ARTICLES_LIST, uniques)
            if (sectionAdKey != null) {
                intent.putExtra(EXTRA_SECTION_AD_KEY, sectionAdKey)
            }
            return intent
        }
    }

    /**
     * Only the hosts are compared. A link on a different host from the configured article URL goes
     * to the web view; one on the same host opens in a new article activity flagged as an external
     * link.
     */
    override fun openArticleLink(url: String) {
        val articles = ((application as IMainApp).configManager.appConfig as AppConfig).articles
        val currentUri = Uri.parse(articles!!.getArticleUrl()).buildUpon()
        val articleUri = Uri.parse(url).buildUpon()
        if (currentUri.build().host != articleUri.build().host) {
            openWebView(url)
        } else {
            openArticleInActivity(url, true)
        }
    }

}
