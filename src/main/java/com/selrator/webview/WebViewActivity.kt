/*
 * Shows a single web page in a WebViewFragment, or in a GameWebViewFragment for games, using the
 * URL, title, cookie and game flag passed in the intent. onCreate does all setup in order:
 * connection check, toolbar, window insets on newer SDKs, recording read status, opening the
 * fragment, setting the cookie and showing or hiding the footer. Back presses and the refresh,
 * previous and next menu items act on the current fragment's WebView, and the fragment calls back
 * through WebViewEventsListener to show or hide the progress bar and enable third-party cookies.
 */
package com.selrator.webview

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.freerange360.mpp.NYDN.R
import com.selrator.BaseFragmentActivity
import com.selrator.ReachabilityUtil
import com.evrerel.android.commons.config.Constants
import com.evrerel.android.commons.util.Utils
import com.evrerel.flagship.features.articles.mypost.saveArticleReadStatus
import com.evrerel.flagship.features.pagebuilder.defaultArticleReadStatus

open class WebViewActivity : BaseFragmentActivity(), WebViewFragment.WebViewEventsListener {

	var progressBar: ProgressBar? = null
	/**
	 * Both inset listeners in onCreate are installed only when SDK_INT is at least this value.
	 */
	val edgeToEdgeMinSdk = 35

	var webUrl: String? = null
	var cookieParam: String? = null
	/**
	 * Read from the "is_game" extra; true opens a GameWebViewFragment instead of a plain
	 * WebViewFragment.
	 */
	var isGame: Boolean = false

	override val fragmentContainerViewId: Int
		get() = R.id.fragment_container

	/**
	 * Changes visibility only when needed; nothing happens before progressBar is found in
	 * onCreate.
	 */
	override fun showProgressBar() {
		progressBar?.let {
			if (!it.isShown) it.visibility = View.VISIBLE
		}
	}

	override fun hideProgressBar() {
		progressBar?.let {
			if (it.isShown) it.visibility = View.GONE
		}
	}

	/**
	 * Third-party cookies are enabled only for activities started with a non-empty cookie param.
	 */
	override fun enableThirdPartyCookies(view: WebView) {
		if (!TextUtils.isEmpty(cookieParam)) {
			val cookieManager = CookieManager.getInstance()
			cookieManager.setAcceptThirdPartyCookies(view, true)
		}
	}

	/**
	 * Steps back through the current WebView's history while it has any; only then does back leave
	 * the activity.
	 */
	override fun onBackPressed() {
		val currentFragment = currentSupportFragment

		if (currentFragment is WebViewFragment) {
			val webView = currentFragment.webView
			if (webView != null && webView.canGoBack()) {
				webView.goBack()
				return
			}
		}
		super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_web_view)

		// finish() does not end this method, so without a connection the rest of setup, including
		// opening the fragment, still runs before the activity closes.
		if (!ReachabilityUtil.isConnected(applicationContext)) {
			Toast.makeText(this, "No connection available!", Toast.LENGTH_SHORT).show()
			finish()
		}

		progressBar = findViewById(R.id.toolbar_progress_bar)

		webUrl = this.intent.getStringExtra("web_url_param")
		val titleParam = this.intent.getStringExtra(TITLE_PARAM)
		cookieParam = this.intent.getStringExtra(COOKIE_PARAM)
		isGame = this.intent.getBooleanExtra("is_game", false)

		initToolbar(titleParam)

		if (Build.VERSION.SDK_INT >= edgeToEdgeMinSdk) {
			// adjust toolbar to be under the statusBar
			val toolbar = findViewById<View>(R.id.toolbar)!!
			// Height grows by the same status bar inset added to top padding, keeping the area below
			// the padding the same size.
			val toolbarBaseHeight = toolbar.getLayoutParams().height
			ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
				val statusBarTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
				view.setPadding(view.paddingLeft, statusBarTop, view.paddingRight, view.paddingBottom)
				var toolbarLP = view.getLayoutParams()
				toolbarLP.height = toolbarBaseHeight + statusBarTop
				view.setLayoutParams(toolbarLP)
				insets
			}
		}
		if (Build.VERSION.SDK_INT >= edgeToEdgeMinSdk) {
			// Pads the content bottom by the system bar inset and keeps its other padding.
			ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, insets ->
				val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
				view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom)
				insets
			}
		}

		// Any failure while saving the read status is swallowed so the page still opens.
		try {
			val sharedPreferences = getSharedPreferences(Constants.READ_STATUS_PREFERENCES, Context.MODE_PRIVATE)
			saveArticleReadStatus(sharedPreferences, webUrl, null, defaultArticleReadStatus)
		} catch (e: Exception) {
		}

		//load appropriate webview based on story's type
		if (isGame) {
			// The game path asserts the URL is non-null and throws if "web_url_param" was not
			// passed; the plain path passes a null URL through.
			val url = webUrl!!
			val dataBundle = Bundle()
			dataBundle.putString("web_url_param", url)
			val gameWebViewFragment = GameWebViewFragment()
			gameWebViewFragment.arguments = dataBundle
			openFragment(gameWebViewFragment, false)
		} else {
			val dataBundle = Bundle()
			dataBundle.putString("web_url_param", webUrl)
			val webViewFragment: Fragment = WebViewFragment()
			webViewFragment.arguments = dataBundle
			openFragment(webViewFragment, false)
		}

		// set cookie
		if (!TextUtils.isEmpty(webUrl) && !TextUtils.isEmpty(cookieParam)) {
			CookieManager.getInstance().setCookie(webUrl, cookieParam)
		}

		//footer ad
		val footerAdContainer = findViewById<ViewGroup>(R.id.footer_container)
		if (footerAdContainer != null) {
			val application = applicationContext
			// Footer visibility is changed only when the application implements
			// DfpFooterAdProvider; otherwise the layout's own visibility stands.
			if (application is DfpFooterAdProvider) {
				footerAdContainer.visibility =
					if (application.isFooterAdVisible) View.VISIBLE else View.GONE
			}
		}

		Utils.applyWindowSettings(this)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_web_view, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val itemId = item.itemId
		// Home closes the activity directly, ignoring web history.
		if (itemId == android.R.id.home) {
			finish()
		} else {
			// handle other navigation buttons
			val currentFragment = currentSupportFragment
			// Refresh, previous and next are consumed even when there is no WebView or no history
			// to move through; other items, or any other fragment, fall through to super.
			if (currentFragment != null && currentFragment is WebViewFragment) {
				if (itemId == R.id.action_refresh) {
					val webView = currentFragment.webView
					if (webView != null) {
						webView.reload()
					}

					return true
				} else if (itemId == R.id.action_prev) {
					val webView = currentFragment.webView

					if (webView != null && webView.canGoBack()) {
						webView.goBack()
					}

					return true
				} else if (itemId == R.id.action_next) {
					val webView = currentFragment.webView

					if (webView != null && webView.canGoForward()) {
						webView.goForward()
					}

					return true
				}
			}
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Implemented by the application object to decide whether the footer container is shown.
	 */
	interface DfpFooterAdProvider {
		val isFooterAdVisible: Boolean
	}

	companion object {
		/**
		 * Intent extra keys for the title and cookie; the URL and game flag are read with the
		 * literal keys "web_url_param" and "is_game".
		 */
		const val TITLE_PARAM: String = "title_param"
		const val COOKIE_PARAM: String = "cookie_param"
		@JvmField
		val defaultFlags = View.SYSTEM_UI_FLAG_VISIBLE
		/** Whether pages are drawn behind the system bars (from Android 15 on). */
		@JvmField
		val applyEdgeToEdge: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
	}
}
