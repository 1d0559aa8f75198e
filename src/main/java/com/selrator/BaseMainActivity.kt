package com.selrator

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.freerange360.mpp.NYDN.R
import com.selrator.articles.ArticlesActivity
import com.dorbeza.activities.YourNewsTopicsActivity
import com.evrerel.flagship.features.notification.AlertsActivity
import com.selrator.config.Section
import com.selrator.config.SiteServiceConfig
import com.selrator.games.GamesLandingPageFragment
import com.selrator.mainmenu.SectionsMenuFragment
import com.selrator.mainmenu.SectionsMenuManager
import com.selrator.mainmenu.SectionsMenuManagerProvider
import com.selrator.settings.BaseSettingsActivity
import com.selrator.webview.WebViewActivity
import com.sollario.reader_sdk.activity.FragmentHolderActivity
import com.sollario.readerui.fragment.TodaysPaperFragment
import com.vwo.VwoFmeHelper
import com.evrerel.flagship.features.articles.models.UserArticleStatus
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.evrerel.flagship.features.sections.model.Section as Page

/**
 * The main screen: the content of one section, and the sections menu over it. It opens on the
 * first section of the sections bar.
 */
abstract class BaseMainActivity : SectionsActivity(), SectionsMenuManagerProvider {

    private var sectionSubscription: Subscription? = null
    private lateinit var menuContainer: View
    private lateinit var sectionContent: LinearLayout
    /** Holds a section shown by a fragment of its own (the games landing page). */
    private lateinit var sectionFragment: View
    private var gamesShown = false
    private var sectionRequest = 0

    /** The log tag of this screen. */
    val logTag: String = javaClass.simpleName
    /** The id that a trending link names for the games landing page (FragmentCallbackDispatcher 10); none set. */
    var articleId: String? = null
    /** Resolves links against the site's content address. */
    val urlUtils: UrlUtils by lazy {
        UrlUtils(((application as IMainApp).configManager.siteServiceConfig as? SiteServiceConfig)?.contentUrl)
    }

    /** The article pages that a tapped article opens. */
    protected abstract val articlesActivityClass: Class<*>

    override val sectionsMenuManager: SectionsMenuManager
        get() = (application as BaseApplication).contentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The games page takes its controller, VWO helper and games in its constructor, so the
        // fragment manager is told how to make it again after a rotation or a restored process.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className != GamesLandingPageFragment::class.java.name) super.instantiate(classLoader, className)
                else GamesLandingPageFragment((application as IMainApp).mainAppController, VwoFmeHelper(this@BaseMainActivity),
                    ((application as IMainApp).configManager.appConfig as com.config.AppConfig).games)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        menuContainer = findViewById<View>(R.id.menu_container)!!
        sectionContent = findViewById<LinearLayout>(R.id.section_content)!!
        sectionFragment = findViewById<View>(R.id.section_fragment)!!
        findViewById<View>(R.id.sections_button)!!.setOnClickListener { showMenu(!menuContainer.isShown) }
        val configManager = (application as IMainApp).configManager
        val sectionsBar = (configManager.sectionsBarConfig ?: configManager.siteServiceConfig) as SiteServiceConfig
        openSection(sectionsBar.sections.first())
        if (savedInstanceState == null) openAlertsIfNotification(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openAlertsIfNotification(intent)
    }

    /** A tapped push notification opens the app with the push's data: it shows the alerts list. */
    private fun openAlertsIfNotification(intent: Intent?) {
        if (intent?.hasExtra("EXTRA_INTENT_TYPE") == true) startActivity(Intent(this, AlertsActivity::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.action_settings, Menu.NONE, R.string.settings_title)
        menu.add(Menu.NONE, R.id.action_eedition, Menu.NONE, R.string.eedition_title)
        menu.add(Menu.NONE, R.id.action_topics, Menu.NONE, R.string.topics_title)
        return true
    }

    /** "Settings" opens the settings screen; "E-Edition" the reader's today's paper; "Your topics" topic choosing. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> startActivity(Intent(this, BaseSettingsActivity::class.java))
            R.id.action_eedition -> startActivity(Intent(this, FragmentHolderActivity::class.java)
                .putExtra(FragmentHolderActivity.EXTRA_FRAGMENT_CLASS, TodaysPaperFragment::class.java.name)
                .putExtra(FragmentHolderActivity.EXTRA_FRAGMENT_TITLE, getString(R.string.eedition_title))
                .putExtra(FragmentHolderActivity.EXTRA_ADD_BACK_BUTTON, true))
            R.id.action_topics -> startActivity(Intent(this, YourNewsTopicsActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onDestroy() {
        sectionSubscription?.unsubscribe()
        super.onDestroy()
    }

    private fun showMenu(show: Boolean) {
        if (show && supportFragmentManager.findFragmentById(R.id.menu_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.menu_container, SectionsMenuFragment()).commit()
        }
        menuContainer.visibility = if (show) View.VISIBLE else View.GONE
        sectionContent.visibility = if (show || gamesShown) View.GONE else View.VISIBLE
        sectionFragment.visibility = if (!show && gamesShown) View.VISIBLE else View.GONE
    }

    /**
     * Shows the games landing page: the app config's games, once VWO feature management (the games'
     * flags) has started or failed to.
     */
    fun launchGamesView() {
        showMenu(false)
        title = getString(R.string.games_title)
        sectionSubscription?.unsubscribe()
        val request = ++sectionRequest
        val app = application as IMainApp
        val vwoFmeHelper = VwoFmeHelper(this)
        vwoFmeHelper.start {
            if (isDestroyed || request != sectionRequest) return@start
            val games = (app.configManager.appConfig as com.config.AppConfig).games
            gamesShown = true
            showMenu(false)
            supportFragmentManager.beginTransaction()
                .replace(R.id.section_fragment, GamesLandingPageFragment(app.mainAppController, vwoFmeHelper, games))
                .commitNow()
        }
    }

    /** Shows the section's content, as it is now and whenever it changes. */
    override fun openSection(section: Section) {
        if (section.sectionId == "games-landing") return launchGamesView()
        gamesShown = false
        sectionRequest++
        showMenu(false)
        title = section.sectionName
        sectionSubscription?.unsubscribe()
        val contentManager = (application as BaseApplication).contentManager
        if (section.sectionPath == SAVED_SECTION_PATH) {
            // The menu's "Saved" section lists the articles saved on the article pages.
            sectionSubscription = (contentManager.getFavorites(UserArticleStatus.Type.FAVORITE) as Observable<List<UserArticleStatus>>)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A saved article's blurb is its first paragraph's HTML: the row shows its text.
                .subscribe({ saved -> showArticles(saved.map { Triple(it.articleId.orEmpty(), it.title,
                        "${it.byline.orEmpty()}\n${Html.fromHtml(it.blurb.orEmpty(), Html.FROM_HTML_MODE_LEGACY).trim()}") }) },
                    { showLoadError(section) })
            return
        }
        sectionSubscription = contentManager.observeSection(section.sectionPath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ if (it is Page) showPage(it) else showLoadError(section) }, { showLoadError(section) })
    }

    /**
     * Opens [section] when [load] is true; false says its screen is already shown (the games landing
     * page that FragmentCallbackDispatcher 10 launches just before), so it is not loaded again.
     */
    fun openSection(section: Section, load: Boolean) {
        if (load) openSection(section)
    }

    /** Opens [section] on the main screen. */
    fun launchSection(section: Section) = openSection(section)

    /** Opens [url] in the in-app web view. */
    fun launchWebView(url: String?) {
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("web_url_param", url))
    }

    override fun openMenuSection(id: String, title: String) {
        openSection(Section(id, id, title, title, null, null, false, null))
    }

    private fun showLoadError(section: Section) {
        sectionContent.removeAllViews()
        showText(getString(R.string.section_load_error, section.sectionName))
    }

    private fun showPage(page: Page) {
        showArticles(page.items.map { Triple(it.id, it.title, it.byline + "\n" + it.blurb) })
    }

    /** One headline (id, title, byline and blurb) per article. */
    private fun showArticles(articles: List<Triple<String, String?, String>>) {
        sectionContent.removeAllViews()
        val ids = articles.map { it.first }
        for ((id, articleTitle, text) in articles) {
            val headline = showText(articleTitle)
            headline.setTypeface(null, Typeface.BOLD)
            // A tapped headline opens the section's articles on that one.
            headline.setOnClickListener {
                startActivity(ArticlesActivity.createIntent(this, articlesActivityClass, GalleryActivity::class.java, id, ids, title?.toString(), null, true))
            }
            showText(text).setPadding(0, 0, 0, 24)
        }
    }

    private fun showText(text: String?): TextView = TextView(this).also {
        it.text = text
        sectionContent.addView(it)
    }

    companion object {
        /** The path of the "Saved" section that the sections menu adds (DefaultMenuFactory). */
        const val SAVED_SECTION_PATH = "/saved"
    }
}
