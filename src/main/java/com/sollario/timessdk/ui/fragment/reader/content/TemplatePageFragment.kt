/*
 * Turns a template page into HTML for an embedded web view. Placeholders in htmlContent are
 * replaced with edition and article values; a single-column page is then finished with injected
 * head styles and puzzle JSON, while a multicolumn page gets one JSON object per article whose
 * images are downloaded first. pendingImageCount and imageJsonArray carry image results from the
 * download callbacks to finishTemplate, which fills {{content}} and hands the page to the
 * listener. showWebViewFragment adds or reloads a child TemplateWebViewFragment. After an
 * orientation change that child is dropped and webViewReloadPending is set, so the next show
 * notifies the active page.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.freerange360.mpp.NYDN.R
import com.dorrotro.mobile_sdk.ui.consent_variant.DelegatingListener
import com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery
import com.sollario.configlib.util.TemplateConsts
import com.sollario.downloads.components.BaseError
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageGroup
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.util.Consts
import com.sollario.reader_sdk.util.PSLanguageTranslations
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.component.embedding.TemplateEmbeddingManager
import com.sollario.timessdk.ui.viewholder.TemplatePageErrorViewHolder
import com.sollario.timessdk.util.IContentDelegate
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.DeviceUtils

import java.util.ArrayList

import app.template.TemplateLoadRunnable
import app.template.TemplatePageLoader
import template.TemplateRenderRunnable

import org.json.JSONArray
import org.json.JSONObject

/**
 * The times template fragment, responsible for loading, rendering and managing properly the template
 * contents
 */
open class TemplatePageFragment : PopupPageFragment() {

    /**
     * Set when a reload is asked for while no TemplateWebViewFragment exists, either from
     * reloadActivePage or after an orientation change. showWebViewFragment consumes it by calling
     * notifyActivePage on the new fragment and then clearing it, so each deferred reload fires
     * once.
     */
    private var webViewReloadPending: Boolean = false

    /** Delegate providing the current section, edition and page indexes */
    var contentDelegate: IContentDelegate? = null
    /**
     * Start time in milliseconds, set in onCreate. The debug logs subtract it from the current
     * time to show how long each load stage took after creation.
     */
    internal var loadStartTime: Long = 0L

    /** The loaded page configuration object */
    var templatePage: TemplatePage? = null

    /** The loaded articles for this section page */
    var articles: List<TemplateArticle>? = null

    /** Determines if the selected source article should be shown in multicolumn mode */
    var isMultiColumn: Boolean = false

    /** Determines if the rendered source page is to be scrolled.*/
    var isScrolling: Boolean = false

    /**
     * Always true here, so every image branch guarded by it in renderTemplate and renderArticles
     * runs.
     */
    internal val imagesEnabled = true
    /**
     * Scale written into the {{fontsize}} placeholder and mapped to a size name for
     * {{fontsizename}}; with the default of 1.05 the page receives the text "1.05".
     */
    protected var fontScale = 1.05f

    /** The amount of images yet to be loaded & processed */
    var pendingImageCount = 0

    /** Holds the page html contents as a [String] object (never a byte[]) */
    @JvmField
    protected var htmlContent: String? = null
    /**
     * Kept as a field so scheduleRender can pass this exact instance to removeCallbacks, which
     * only removes a runnable that matches the instance it is given.
     */
    internal val retryRunnable = TemplatePageLoader(this, 0)
    @JvmField
    protected var imageJsonArray = JSONArray()
    /**
     * Filled in doPostOnCreate, fetched again by prepareTemplate if still null, and cleared in
     * onDestroy. Every use goes through a safe call, so a null manager quietly skips database
     * loads, image downloads, courier hand-over and action notifications.
     */
    protected var readerManager: IReaderManager? = null

    /**
     * Called by system, when fragment is created
     *
     * @param savedInstanceState
     * Bundle = defined Bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before super.onCreate so the timing logs also cover the time spent in the base
        // class creation.
        loadStartTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun setupViews(rootView: View?) {
        // The base class sets up the views first; applyStyling needs mRootView to be non-null
        // before it can colour it.
        super.setupViews(rootView)
        applyStyling()
    }

    override fun showProgressBar() {

        // The base class shows the bar; the code below only tints its drawables.
        super.showProgressBar()

        try {
            val progressBar = mProgressBar

            if (progressBar != null) {

                // In dark mode both drawables are tinted white and the method returns, so the
                // theme colour below is applied only in light mode.
                SdkManagerInstance.getInstance()?.let {
                    it.readerManager?.let { readerManager ->
                        if (readerManager.isDarkMode) {
                            progressBar.indeterminateDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                            progressBar.progressDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                            return
                        }
                    }
                }

                // The theme colour from the app config is used only when it is non-empty and
                // parses to a non-zero value; a parse result of 0 leaves the bar's default tint.
                SdkManagerInstance.getInstance()?.let {
                    it.configModel?.app?.theme?.colour?.let {
                        if (!TextUtils.isEmpty(it)) {
                            val colour = ColourUtils.parseColour(it)

                            if (colour != 0) {
                                progressBar.progressDrawable?.setColorFilter(colour, PorterDuff.Mode.SRC_ATOP)
                                progressBar.indeterminateDrawable?.setColorFilter(colour, PorterDuff.Mode.SRC_ATOP)
                            }
                        }
                    }
                }

            }

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Colours the root view with the styling manager's reader_primary colour, falling back to
     * white when no such colour is defined. Called from setupViews and again after each
     * orientation change; a null root view is skipped.
     */
    fun applyStyling() {
        try {
            if (mRootView != null) {
                val lightColour = ReaderManagerInstance.getInstance().stylingManager.getColor("reader_primary", Color.WHITE)
                ReaderManagerInstance.getInstance().stylingManager.applyBackgroundColor(mRootView, "reader_primary", lightColour)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
    }

    /**
     * Subclasses may return a Base64 image here; renderArticles prefixes it with a PNG data URL
     * for the video and imageGallery fields, and an empty or null value leaves those fields as
     * empty strings.
     */
    open val galleryImage: String?
        get() = ""
    open val videoImage: String?
        get() = ""

    /**
     * Loads the articles from the attached [PageGroup]
     */
    open fun loadArticles() {
        // Articles come from the page's in-memory fullArticles when present, otherwise the page's
        // article GUIDs are looked up in the content database; both paths end in scheduleRender.
        // Nothing is loaded when the fragment is detached or templatePage is null, apart from
        // debug stack traces.
        try {
            if (isAdded) {
                if (templatePage != null) {
                    // Debug timing log of how long after onCreate the article load began.
                    Log.d("Marlo", "[" + templatePage?.section + "]" + loadStartTime + " Time to loadArticles: " + (System.currentTimeMillis() - loadStartTime))

                    if (templatePage?.fullArticles != null) {
                        articles = templatePage?.fullArticles
                        scheduleRender()
                    } else {
                        // No in-memory articles, request from database (if available)
                        val articleGuids = ArrayList<String>()
                        // A null article list gives an empty GUID list, which is still passed to
                        // the database query.
                        if (templatePage?.articles != null) {
                            for (forwardArticle in templatePage?.articles!!) {
                                articleGuids.add(forwardArticle.articleGuid)
                            }
                        }
                        articleGuids.trimToSize()

                        // The callback replaces articles with whatever the query returned and
                        // schedules the render; the page, type and id it also receives are not
                        // used.
                        readerManager?.contentManager?.getTemplateArticlesFromDb(articleGuids, ContentOptions(), { page_guid, type, id, items ->
                            articles = items

                            scheduleRender()
                        })
                    }
                } else {
                    if (Consts.isDebug) {
                        Exception("NoTemplatePage()").printStackTrace()
                    }
                }
            } else {
                if (Consts.isDebug) {
                    Exception("NotAdded()").printStackTrace()
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Schedules a delayed page 'rendering' runnable
     */
    open fun scheduleRender() {
        // Removes any pending retryRunnable, then posts a new TemplatePageLoader after a 333 ms
        // delay; without mHandler nothing is scheduled.
        try {
            if (mHandler != null) {
                mHandler?.removeCallbacks(retryRunnable)

                mHandler?.postDelayed(TemplatePageLoader(this, 1), 333)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }


    /**
     * Builds the web view arguments from the page and the isScrolling and isMultiColumn flags,
     * passes the generated HTML through the courier manager keyed by "templateContents" plus the
     * page id, then either adds the child fragment to webViewContainer or, when it is already
     * added, resets and reloads it.
     */
    open fun showWebViewFragment(page: TemplatePage, templateContents: String) {
        try {
            if (isAdded) {

                val bundle = Bundle()
                bundle.putString("arg_edition_id", mEditionGuid)
                bundle.putString("popupContent", page.id)
                bundle.putString("popupContentDir", page.contentDir)
                bundle.putString("templateType", page.originalTemplateName)

                bundle.putBoolean("templateIsScrolling", isScrolling)
                bundle.putBoolean("templateIsMulticolumn", isMultiColumn)
                // The append-to-URL value is stored only when non-empty, so an empty value never
                // reaches the arguments.
                if (!TextUtils.isEmpty(page.appendToUrl)) {
                    bundle.putString("templateAppendToUrl", page.appendToUrl)
                }


                bundle.putString("url", page.url)
                // Redirect prompts stay enabled only for pages whose content type is webview;
                // template pages disable them.
                bundle.putBoolean("disableRedirectPrompt", page.contentType != "webview")

                if (page.contentType == "webview") {
                    Log.e("Marlo", "[" + page.id + "][" + templatePage?.section + ", Loading webview: " + templatePage?.url + "]")
                } else {
                    // The size is logged in whole kilobytes of the UTF-8 bytes, using integer
                    // division, so a 1500-byte page logs 1KB and a 900-byte page 0KB.
                    Log.e("Marlo", "[" + page.id + "][" + templatePage?.section + ", " + templatePage?.url + "] RenderedContent: " + templateContents.toByteArray(Charsets.UTF_8).size / 1024 + "KB")
                }

                bundle.putString("arg_contentType", page.contentType)
                // The key combines "templateContents" with the page id, so the web view side must
                // use the same combination to find this page's HTML.
                readerManager?.courierManager?.passObjectViaBundle(bundle, templateContents, "templateContents" + page.id)

                // These listeners are attached only when the child fragment is first created; a
                // reused fragment keeps them, while the error handler listener below is replaced
                // on every call.
                if (mWebViewFragment == null) {
                    mWebViewFragment = this.webViewFragment

                    // Both finished and failed loads hide the progress bar, as does the
                    // content-loaded callback below.
                    mWebViewFragment?.setWebViewLoadListener(object : PageFragment.IWebViewLoadedListener {
                        override fun loadFinished() {
                            showProgressBar(false)
                        }

                        override fun loadFailed() {
                            showProgressBar(false)
                        }
                    })
                    mWebViewFragment?.setWebViewContentLoadListener { webFragment, extra ->
                        showProgressBar(false)
                    }

                    (mWebViewFragment as TemplateWebViewFragment).pageCallback = TemplateWebViewFragment.ClickListener { id, position ->
                        notifyArticleSelected(id, position)
                    }
                }

                (mWebViewFragment as TemplateWebViewFragment).createErrorHandlerListener = object : TemplateWebViewFragment.ICreateErrorHandlerListener {
                    override fun showProgress(show: Boolean) {
                        // The web view fragment drives this fragment's progress bar through this
                        // callback.
                        showProgressBar(show)
                    }

                    // The detail text is ignored; any network error shows the generic connection
                    // error card.
                    override fun showNetworkError(detail: String) {
                        showErrorCard(ContentException(ContentException.Reason.CONNECTION_ERROR, "TemplatePageFragment"))
                    }

                }

                // Arguments are replaced on every call, so a reused fragment sees the new page's
                // values before loadUrl runs below.
                mWebViewFragment?.setArguments(bundle)

                // A reload was requested before the web view fragment existed
                if (webViewReloadPending) {
                    (mWebViewFragment as TemplateWebViewFragment).notifyActivePage()
                    // Cleared here so the deferred reload fires only once.
                    webViewReloadPending = false
                }

                // An already attached fragment is reused: resetFirstLoad and loadUrl run its load
                // again with the new arguments instead of adding a second copy to the container.
                if (!mWebViewFragment.isAdded) {
                    val childFragmentManager = childFragmentManager
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.add(R.id.webViewContainer, mWebViewFragment, null)
                    // commit is asynchronous, so the child fragment starts its own load once the
                    // transaction runs on the main thread.
                    transaction.commit()
                } else {
                    mWebViewFragment?.resetFirstLoad()
                    mWebViewFragment?.loadUrl()
                }

                Log.d("Marlo", loadStartTime.toString() + " Time to commitFragment: " + (System.currentTimeMillis() - loadStartTime))
            } else {
                Exception("NotAdded()").printStackTrace()
            }
        } catch (t: Throwable) {
            // The throwable is attached through setInternalException here rather than passed to
            // the constructor as in the other handlers.
            val e = ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment")
            e.setInternalException(t)
            ReaderManager.reportError(e)
        }

    }

    /**
     * Puzzles pages show a refresh icon for connection and invalid-URL errors; the section name is
     * compared ignoring case, so "puzzles" also matches. Any other case, a missing context, or a
     * failure falls back to the base icon.
     */
    override fun getErrorIcon(e: BaseError): Drawable? {
        try {
            val context = context
            if (context != null) {
                val page = if (mContent?.page is TemplatePage) mContent?.page as TemplatePage else null
                if (page != null && (ContentException.Reason.CONNECTION_ERROR == e || ContentException.Reason.INVALID_URL == e) && page.section.equals("Puzzles", ignoreCase = true)) {
                    return context.getDrawable(com.sollario.reader_sdk.R.drawable.ic_refresh)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }

        return super.getErrorIcon(e)
    }

    /**
     * Uses the same Puzzles test as getErrorIcon to swap in the puzzles error message; every other
     * error gets the base translation.
     */
    override fun translateException(e: BaseError): String {
        try {
            val page = if (mContent?.page is TemplatePage) mContent?.page as TemplatePage else null
            if (page != null && (ContentException.Reason.CONNECTION_ERROR == e || ContentException.Reason.INVALID_URL == e) && page.section.equals("Puzzles", ignoreCase = true)) {
                return getString(R.string.puzzles_error_message)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }

        return super.translateException(e)
    }

    override fun showErrorCard(e: ContentException?) {
        // The base card is shown first; a TemplatePageErrorViewHolder then receives the exception
        // to show its own details.
        super.showErrorCard(e)

        try {
            if (mErrorCardVH is TemplatePageErrorViewHolder) {
                (mErrorCardVH as TemplatePageErrorViewHolder).showError(e)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Makes the base class build TemplatePageErrorViewHolder cards, which showErrorCard relies on
     * for its type check.
     */
    public override fun createErrorCardVH(viewGroup: ViewGroup?, retry: View.OnClickListener?, share: View.OnClickListener?): ErrorCardVH {
        return TemplatePageErrorViewHolder(viewGroup, retry, share)
    }

    override fun createPageViewedAction(): Action {
        val pageViewedAction = super.createPageViewedAction()

        // The event name depends on the page level: "article" gives feedEdition.articleView,
        // "section" gives feedEdition.sectionView, and any other level or a null page gives an
        // empty name.
        val eventName = if (templatePage?.level == "article") "feedEdition.articleView" else if (templatePage?.level == "section") "feedEdition.sectionView" else ""
        pageViewedAction.addParam(Action.ActionParam.EVENT_NAME, eventName)

        val collection = contentDelegate?.getCurrentEdition()
        // The application GUID is added only when the delegate's current edition is a
        // TemplateEdition.
        if (collection != null && collection is TemplateEdition) {
            pageViewedAction.addParam(Action.ActionParam.APPLICATION_GUID, collection.getApplicationGuid())
        }

        return pageViewedAction
    }

    /**
     * Flags if this page needs to be decrypted
     *
     * @return boolean
     */
    override fun decrypt(): Boolean {
        // Template pages are never decrypted.
        return false
    }

    /**
     * Called after the onCreate event is performed
     */
    override fun doPostOnCreate(savedInstanceState: Boolean) {
        super.doPostOnCreate(savedInstanceState)
        // The reader manager is cached once creation is done; prepareTemplate fetches it again if
        // it was not available yet.
        readerManager = SdkManagerInstance.getInstance()?.readerManager
    }

    /**
     * Finds the placeholder tags in the page html and replaces it with actual values
     *
     * @param editionObj
     * TemplateEdition = The edition the page belongs to
     * @param listener
     * The template page/template load listener
     */
    fun renderTemplate(editionObj: TemplateEdition?, listener: DelegatingListener) {
        try {
            if (!isAdded) {
                return
            }
            // Image bookkeeping is reset at the start of each render so counts and entries from an
            // earlier render do not carry into this one.
            pendingImageCount = 0
            setImageJsonArray(JSONArray())

            // Starts as the page's section; if that is null the loop below takes the first
            // non-empty article section name instead.
            var templateName: String? = templatePage?.section

            // Length of articles associated with page XML
            val articlesCount = articles?.size ?: 0

            // Section templates use each article's short description, every other template the
            // full description.
            val isSectionPageTemplate = templatePage?.templateName == "templateSection"

            val templateSDK = SdkManagerInstance.getInstance()
            // A missing SDK instance counts as a full-resolution edition.
            val lowRes = templateSDK?.isLowResEdition(mEditionGuid)
                    ?: false // lowRes needs to be set from if its a low res download

            // The dark-mode placeholder becomes the ps-dark-mode class in dark mode and is removed
            // otherwise, so it does not reach the web view as literal text.
            if (getHtmlContent()?.contains("{{{DARKMODE}}}") == true) {
                if (SdkManagerInstance.getInstance()?.readerManager?.isDarkMode == true) {
                    setHtmlContent(getHtmlContent()?.replace("{{{DARKMODE}}}", "ps-dark-mode"))
                } else {
                    // just remove the place holder
                    setHtmlContent(getHtmlContent()?.replace("{{{DARKMODE}}}", ""))
                }
            }

            // A null edition fills the name placeholders with empty strings.
            val editionName = editionObj?.name ?: ""
            setHtmlContent(getHtmlContent()?.replace("{{{Edition.Name}}}", editionName))
            setHtmlContent(getHtmlContent()?.replace("{{{EditionDate}}}", editionName))
            setHtmlContent(getHtmlContent()?.replace("{{{AMPM}}}", editionObj?.dateMode ?: ""))

            // Set header text
            val headerText = editionObj?.date ?: ""
            // The page title placeholder receives the edition date.
            setHtmlContent(getHtmlContent()?.replace("{{{Page.Title}}}", headerText))


            // col0 records whether any article supplied a section colour; if it still holds
            // lightseagreen after the loop, the page's own section colour is used instead.
            var col0 = "lightseagreen"
            // Multicolumn needs a non-phone device and the text "multiColumn" anywhere in the
            // HTML; scrolling needs "isScrolling" in the HTML or a section named puzzles in any
            // case. Both flags later choose the rendering path and are passed to the web view.
            isMultiColumn = !DeviceUtils.isPhone(context) && getHtmlContent()?.contains("multiColumn") == true
            isScrolling = getHtmlContent()?.contains("isScrolling") == true || "puzzles".equals(templateName, true)
            val hasSocialMediaSharing = getHtmlContent()?.contains("bylineImageTemplate")
            // In multicolumn mode "<br />" is stripped from headlines and author emails; otherwise
            // lineBreak is empty and the replace leaves them unchanged.
            val lineBreak = if (isMultiColumn) "<br />" else ""

            var articleIndex = 0
            // Placeholders are 1-based: the article at index 0 fills {{{Articles.Headline.1}}},
            // index 1 fills {{{Articles.Headline.2}}}. Each replace is global, and numbered
            // placeholders beyond the article count stay in the HTML.
            while (articleIndex < articlesCount) {
                val currentPageFetchedArticle = articles?.get(articleIndex)

                // The first article with a section name provides the section for the rest of the page
                if (templateName == null && currentPageFetchedArticle != null) {
                    val articleSectionName = currentPageFetchedArticle.sectionName
                    if (articleSectionName != null && articleSectionName.isNotEmpty()) {
                        templateName = articleSectionName
                    }
                }

                var headline = currentPageFetchedArticle?.shortHeadline

                // A non-empty sectionColour such as "200,0,0" turns every lightseagreen and
                // PageSectionColor in the whole page into rgb(200,0,0); once the first such
                // article has run those words are gone, so later articles only update col0.
                if (!TextUtils.isEmpty(currentPageFetchedArticle?.sectionColour)) {
                    setHtmlContent(getHtmlContent()?.replace("lightseagreen", "rgb(" + currentPageFetchedArticle?.sectionColour + ")"))
                    setHtmlContent(getHtmlContent()?.replace("PageSectionColor", "rgb(" + currentPageFetchedArticle?.sectionColour + ")"))
                    col0 = "rgb(${currentPageFetchedArticle?.sectionColour})"
                }


                // Fetch image of currentPageFetchedArticle which is being rendered on page
                val images = currentPageFetchedArticle?.images

                // Fetch first image caption and copyright
                if (images != null && images.isNotEmpty()) {
                    // Caption and credit come from the first entry of the article's images, not
                    // from the lead asset.
                    val imageCaption = images[0].imageCaption
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCaption." + (articleIndex + 1) + "}}}", imageCaption!!))
                    val imageCopyright = images[0].imageCopyright
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCredit." + (articleIndex + 1) + "}}}", imageCopyright!!))
                } else {
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCaption." + (articleIndex + 1) + "}}}", ""))
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCredit." + (articleIndex + 1) + "}}}", ""))
                }

                // Scrolling pages prefer the full headline, others the short one
                if (!isScrolling) {
                    // On non-scrolling pages the full headline is used only when the short one is
                    // empty; on scrolling pages a non-empty full headline replaces the short one.
                    if (TextUtils.isEmpty(headline)) {
                        headline = currentPageFetchedArticle?.headline
                    }
                } else if (!TextUtils.isEmpty(currentPageFetchedArticle?.headline)) {
                    headline = currentPageFetchedArticle?.headline
                }

                // Both headline placeholders receive the same chosen headline.
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Headline." + (articleIndex + 1) + "}}}", headline?.replace(lineBreak, "") ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.ShortHeadline." + (articleIndex + 1) + "}}}", headline?.replace(lineBreak, "") ?: ""))

                var description = if (isSectionPageTemplate) {
                    currentPageFetchedArticle?.shortDescription
                } else {
                    currentPageFetchedArticle?.description
                }
                // A null description becomes empty so its placeholder is removed rather than left
                // in the page.
                if (description == null) {
                    description = ""
                }
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Description." + (articleIndex + 1) + "}}}", description))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Label." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.label ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Byline." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.byline ?: ""))

                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Author." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.author
                        ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.AuthorCredit." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.authorCredit
                        ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.SubHeadline." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.subHeadline
                        ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.AuthorEmail." + (articleIndex + 1) + "}}}", currentPageFetchedArticle?.authoremail?.replace(lineBreak, "") ?: ""))

                // Section and category both receive the resolved section name.
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Section." + (articleIndex + 1) + "}}}", templateName ?: ""))
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.Category." + (articleIndex + 1) + "}}}", templateName ?: ""))


                // Disable dropcaps
                if (currentPageFetchedArticle != null && currentPageFetchedArticle.isDropcapsDisabled) {
                    // Renames the drop-cap CSS selectors so their first-letter rules no longer
                    // match description elements, rewriting the double-colon form to the
                    // single-colon one. The change is page-wide, so one article with drop caps
                    // disabled turns them off for every article on the page.
                    setHtmlContent(getHtmlContent()?.replace("description:first-letter", "disableddescription:first-letter")?.replace("description::first-letter", "disableddescription:first-letter")?.replace("description p:first-of-type::first-letter", "disableddescription p:first-of-type::first-letter"))
                }


                // The lead asset decides the main image: an image uses its image URLs, a video its
                // thumbnail URLs, and anything else, null included, an empty image and caption.
                // Each URL pair is resolved through the SDK cache with the low-res flag and the
                // edition GUID.
                val leadImage = currentPageFetchedArticle?.leadAsset


                var imageUrl2: String? = null
                var imageUrl3: String? = null
                var imageUrl4: String? = null
                var mediaHelper: String?

                if (leadImage is TemplateImage) {
                    mediaHelper = templateSDK?.resolveCachedUrl(leadImage.image, leadImage.imageSmall, lowRes, editionObj?.editionGuid)

                    val lead = leadImage
                    val imageCaption = lead.imageCaption ?: ""

                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", imageCaption))

                    // Crop URLs are resolved only when the main URL is non-empty and the asset has
                    // crops; a crop without an entry stays null.
                    if (!TextUtils.isEmpty(mediaHelper) && Uri.parse(mediaHelper) != null) {
                        val crops = lead.crops
                        if (crops != null) {
                            imageUrl2 = if (crops.crop11 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop11?.url, crops.crop11?.urlSmall, lowRes, editionObj?.editionGuid) else null
                            imageUrl3 = if (crops.crop23 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop23?.url, crops.crop23?.urlSmall, lowRes, editionObj?.editionGuid) else null
                            imageUrl4 = if (crops.crop32 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop32?.url, crops.crop32?.urlSmall, lowRes, editionObj?.editionGuid) else null
                        }
                    }
                } else if (leadImage !is TemplateVideo) {
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", ""))
                    mediaHelper = ""
                } else {
                    mediaHelper = templateSDK?.resolveCachedUrl(leadImage.videoImageUrl, leadImage.videoImageUrlSmall, lowRes, editionObj?.editionGuid)

                    val lead = leadImage
                    val videoCaption = lead.videoCaption ?: ""
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", videoCaption))

                    if (!TextUtils.isEmpty(mediaHelper) && Uri.parse(mediaHelper) != null) {
                        val crops = lead.crops
                        if (crops != null) {
                            imageUrl2 = if (crops.crop11 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop11?.url, crops.crop11?.urlSmall, lowRes, editionObj?.editionGuid) else null
                            imageUrl3 = if (crops.crop23 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop23?.url, crops.crop23?.urlSmall, lowRes, editionObj?.editionGuid) else null
                            imageUrl4 = if (crops.crop32 != null && templateSDK != null) templateSDK.resolveCachedUrl(crops.crop32?.url, crops.crop32?.urlSmall, lowRes, editionObj?.editionGuid) else null
                        }
                    }
                }

                // Apply crops *if* placeholder exists anywhere on page
                if (getHtmlContent()?.contains("{{{Articles.ImageCrop") == true) {
                    if (imageUrl2 != null)
                        setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCrop11." + (articleIndex + 1) + "}}}", imageUrl2))
                    if (imageUrl3 != null)
                        setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCrop23." + (articleIndex + 1) + "}}}", imageUrl3))
                    if (imageUrl4 != null)
                        setHtmlContent(getHtmlContent()?.replace("{{{Articles.ImageCrop32." + (articleIndex + 1) + "}}}", imageUrl4))
                    if (imagesEnabled) {
                        if (imageUrl4 != null) {
                            pendingImageCount
                        }
                    }

                }

                // The main image placeholder receives the resolved URL, or an empty string when
                // there is none.
                if (imagesEnabled) {
                    pendingImageCount++
                    setHtmlContent(getHtmlContent()?.replace("{{{Articles.Image." + (articleIndex + 1) + "}}}", mediaHelper ?: ""))
                    pendingImageCount--
                }

                articleIndex++
            }

            // After the loop, the unnumbered section and category placeholders get the section
            // name too, which may have been taken from an article.
            setHtmlContent(getHtmlContent()?.replace("{{{Articles.Section.}}}", templateName ?: ""))
            setHtmlContent(getHtmlContent()?.replace("{{{Articles.Category.}}}", templateName ?: ""))

            // A pageNum of -1 or lower leaves the page-number placeholder in place.
            if ((templatePage?.pageNum ?: 0) > -1) {
                setHtmlContent(getHtmlContent()?.replace("{{{Articles.PageNumber}}}", templatePage?.pageNum.toString()))
            }

            var classNames = ""
            var firstPageClass = ""

            // Any section-page value other than NONE marks the page first in its section and sets
            // the header height; FIRST_EVER also shows the logo header and adds the first-page
            // class. A page with NONE gets empty strings for both class placeholders.
            if (templatePage?.isSectionPage != TemplatePage.SECTION_PAGE.NONE) {
                if (templatePage?.isSectionPage == TemplatePage.SECTION_PAGE.FIRST_EVER) {
                    // First ever page, shows the logo header
                    setHtmlContent(getHtmlContent()?.replace("{{{Edition.Showheader}}}", "showLogo"))
                    firstPageClass = "first-page"
                }
                // platformId 3 gives a header height of 80, every other platform 120; the number
                // is written without units.
                val isTablet = templatePage?.platformId == 3
                val height = if (isTablet) 80 else 120
                setHtmlContent(getHtmlContent()?.replace("{{{Page.HeaderHeight}}}", height.toString()))

                classNames += "first-in-section"
            }

            setHtmlContent(getHtmlContent()?.replace("{{{Template.ClassNames}}}", classNames))
            setHtmlContent(getHtmlContent()?.replace("{{{Template.SectionFirstPage}}}", firstPageClass))


            // Fall back to the page section colour when no article provided one
            if (col0 == "lightseagreen") {
                // With no article colour, a page sectionColour of "0,80,160" turns lightseagreen
                // and PageSectionColor into rgb(0,80,160).
                setHtmlContent(getHtmlContent()?.replace(col0, "rgb(" + templatePage?.sectionColour + ")"))
                setHtmlContent(getHtmlContent()?.replace("PageSectionColor", "rgb(" + templatePage?.sectionColour + ")"))
            }

            // Replace the fontSize specified
            setHtmlContent(getHtmlContent()?.replace("{{fontsize}}", fontScale.toString()))

            // Replace all placeholder values for font sizes
            setHtmlContent(getHtmlContent()?.replace("{{fontsizename}}", TemplateConsts.TemplateTextSize.getSizeName(fontScale)))

            // Remove the pinch2zoom meta tag
            val indexQuestionMark = getHtmlContent()?.indexOf("name=\"viewport\"") ?: -1
            // indexLeftTag becomes the first ">" after the viewport attribute, which closes the
            // meta tag.
            var indexLeftTag = -1
            if (indexQuestionMark > -1)
                indexLeftTag = getHtmlContent()?.indexOf(">", indexQuestionMark) ?: -1
            if (indexQuestionMark > -1 && indexLeftTag > -1) {
                // removeRange's end is exclusive, so +1 also removes the closing ">". The removal
                // starts at the "<" that opens the tag, so the whole meta tag goes.
                val indexTagStart = getHtmlContent()?.lastIndexOf("<", indexQuestionMark) ?: -1
                // If no "<" comes before the attribute, the removal starts at the attribute
                // itself.
                setHtmlContent(getHtmlContent()?.removeRange(if (indexTagStart > -1) indexTagStart else indexQuestionMark, indexLeftTag + 1)?.toString())
            }

            // Single-column pages finish through finishRenderSection; multicolumn pages go on to
            // renderArticles, which builds the per-article JSON.
            if (!isMultiColumn) {
                finishRenderSection(listener)
                return
            }
            renderArticles(listener, editionObj)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
    }

    /**
     * Puts the page's text-size hooks into its head: the page's script reads the text scale and
     * its size name from window.templateTextSize and window.templateTextSizeName (renderTemplate
     * fills in "{{fontsize}}" and "{{fontsizename}}").
     */
    fun injectTextSizeCallbacks(html: String?): String? {
        // Only the first </head> receives the script; HTML without </head> comes back unchanged,
        // and null stays null. The injected placeholders are only filled when this runs before
        // renderTemplate's font-size replacements.
        return html?.replaceFirst("</head>", "<script>window.templateTextSize = {{fontsize}}; window.templateTextSizeName = '{{fontsizename}}';</script></head>")
    }

    /**
     * Renders the loaded template (htmlContent) for the edition: prepares the page on the main
     * thread, then renders it on a worker (TemplateLoadRunnable), the generated page going to
     * showWebViewFragment. Until the reader is started there is nothing to hand the page to, so
     * onRetry loads the template again a little later.
     */
    fun prepareTemplate(onRetry: () -> Unit, edition: TemplateEdition?) {
        // When the reader manager is still unavailable, onRetry is posted on mHandler after 333
        // ms; with a null mHandler nothing is retried.
        if (readerManager == null) readerManager = SdkManagerInstance.getInstance()?.readerManager
        if (readerManager == null) {
            mHandler?.postDelayed(onRetry, 333)
            return
        }
        // The load runnable is posted to mUIHandler with an EditionPulloutQuery of kind
        // TEMPLATE_LISTENER_KIND as its listener.
        mUIHandler?.post(TemplateLoadRunnable(this, edition, EditionPulloutQuery(this, TEMPLATE_LISTENER_KIND), 0))
    }

    /** Readies the page for a render, on the main thread: the progress bar, and the container's aspect ratio. */
    fun prepareLoad() {
        // The progress bar is shown before rendering starts; the web view listeners in
        // showWebViewFragment hide it again.
        showProgressBar(true)
        updateAspectRatio()
    }

    /**
     * Renders the articles for current edition that need to be on the front page of the edition
     *
     * @param listener
     * The template page/template load listener
     * @param edition
     * TemplateEdition = The edition containing article objects
     */
    fun renderArticles(listener: DelegatingListener, edition: TemplateEdition?) {
        try {
            if (isAdded) {
                // Each article becomes one JSON object of text fields in which double quotes are
                // turned into single quotes and newlines removed. pendingImageCount counts
                // downloads started and not yet finished; finishTemplate runs either below when
                // the count is 0 after an article, or from the download callback that brings it
                // back to 0.
                val articlesCount = if (articles == null) 0 else articles!!.size // Length of articles associated with page XML
                if (articles == null || articles!!.isEmpty()) {
                    Exception("NoArticles()").printStackTrace()
                } else {
                    // Base64 image used for video assets
                    var imageUrl2 = videoImage

                    if (imageUrl2 == null) {
                        imageUrl2 = ""
                    }

                    // Base64 image used for gallery images
                    var imageUrl3: String? = galleryImage

                    if (imageUrl3 == null) {
                        imageUrl3 = ""
                    }

                    val templateSDK = SdkManagerInstance.getInstance()
                    val useLowResImages = templateSDK?.isLowResEdition(mEditionGuid)
                            ?: false // lowRes needs to be set from if its a low res download

                    var articleIndex = 0
                    while (articleIndex < articlesCount) {
                        val article = articles?.get(articleIndex)

                        val videos = if (article != null) article.videos else null
                        val images = if (article != null) article.images else null

                        // The full headline is preferred, the short headline used when the full
                        // one is empty; "<br />" tags, quotes and newlines are removed before it
                        // goes into the JSON.
                        val headline = if (article == null)
                            null
                        else
                            if (TextUtils.isEmpty(article.headline))
                                article.shortHeadline
                            else
                                article.headline

                        val subHeadline = article?.subHeadline ?: ""

                        val imageObj = JSONObject()
                        imageObj.put("headline", headline?.replace("<br />", "")?.replace("\"", "'")?.replace("\n", ""))

                        // The delegate's current section name takes precedence over the article's
                        // own section name.
                        val sectionName = contentDelegate?.getCurrentSection()?.name ?: article?.sectionName

                        imageObj.put("section", sectionName)

                        var description = article?.description

                        // Process embeds for multicolumn pages
                        if (isMultiColumn && description != null && description.isNotEmpty()) {
                            // Embeds are processed only for a page with an id and when the
                            // embedding manager is a TemplateEmbeddingManager; the handler keeps
                            // them per page id, and onDestroy removes this page's entry.
                            val pageId = templatePage?.id
                            if (pageId != null) {

                                val embeddingManager =
                                        SdkManagerInstance.getInstance()?.readerManager?.embeddingManager
                                if (embeddingManager is TemplateEmbeddingManager) {

                                    // Falls back to a default label when no translation is available
                                    val tapToOpenText = (PSLanguageTranslations.getInstance()
                                            .tapToOpenEmbed ?: "Tap to open embed")
                                    val processedDescription = embeddingManager.processEmbeds(
                                            description,
                                            tapToOpenText,
                                            isMultiColumn,
                                            pageId
                                    )
                                    // Update description with processed HTML (embeds replaced with placeholders)
                                    description = processedDescription

                                    // Log embed count if any
                                    val embedCount = embeddingManager.embedHandler.countEmbeds(pageId)
                                    if (embedCount > 0) {
                                        Log.d("TemplatePageFragment", "Processed $embedCount embeds for page '$pageId'")
                                    }
                                }
                            } else {
                                description = null
                            }
                        }

                        imageObj.put("description", description?.replace("\"", "'")?.replace("\n", ""))

                        imageObj.put("standfirst", subHeadline.replace("\"", "'"))

                        imageObj.put("byline", article?.byline?.replace("\"", "'"))

                        // Contact
                        val contact = article?.authoremail ?: ""
                        imageObj.put("contact", contact.replace("\"", "'"))

                        // Credit
                        val authorCredit = article?.authorCredit ?: ""
                        imageObj.put("credit", authorCredit.replace("\"", "'"))


                        // darkMode is only added in dark mode; its absence means light mode.
                        if (readerManager?.isDarkMode == true) {
                            imageObj.put("darkMode", "true")
                        }

                        val leadImage = if (article != null) article.leadAsset else null

                        var imageCopyright: String

                        // Lead images use options 48 (0x30), whose 0x20 bit is set, so
                        // downloadImageWithOptions marks them as non-video; lead video thumbnails
                        // use 16 (0x10), where that bit is clear, so they are marked as video.
                        if (leadImage is TemplateImage) {
                            val imageUrl = templateSDK?.resolveCachedUrl(leadImage.image, leadImage.imageSmall, useLowResImages, edition?.editionGuid)

                            val imageCaption = (leadImage.imageCaption ?: "")
                            imageCopyright = leadImage.imageCopyright ?: ""

                            if (!TextUtils.isEmpty(imageUrl) && imagesEnabled) {
                                pendingImageCount += 1
                                downloadImageWithOptions(imageUrl, imageCaption, imageCopyright, imageObj, listener, 48)
                            }
                        } else if (leadImage is TemplateVideo) {
                            val imageUrl = templateSDK?.resolveCachedUrl(leadImage.videoImageUrl, leadImage.videoImageUrlSmall, useLowResImages, edition?.editionGuid)

                            val imageCaption = leadImage.videoCaption ?: ""
                            imageCopyright = ""

                            // The video field holds a PNG data URL built from the videoImage
                            // Base64 string.
                            imageObj.put("video", if (!TextUtils.isEmpty(imageUrl2)) "data:image/png;base64,$imageUrl2" else "")

                            if (!TextUtils.isEmpty(imageUrl) && imagesEnabled) {
                                pendingImageCount += 1
                                downloadImageWithOptions(imageUrl, imageCaption, "", imageObj, listener, 16)
                            }
                        } else {
                            imageCopyright = ""
                        }

                        // Look for at least one video
                        if (videos != null && videos.isNotEmpty()) {
                            for (video in videos) {
                                // Videos other than the lead asset are added as extra images
                                if (!video.isLeadAsset && video != leadImage) {
                                    val videoCaption = video.videoCaption
                                    val imageUrl = templateSDK?.resolveCachedUrl(video.videoImageUrl, video.videoImageUrlSmall, useLowResImages, edition?.editionGuid)
                                    imageCopyright = imageCopyright.replace("\"", "'")
                                    val imageCaption = videoCaption.replace("\"", "'")

                                    imageObj.put("video", if (!TextUtils.isEmpty(imageUrl2)) "data:image/png;base64,$imageUrl2" else "")

                                    if (!TextUtils.isEmpty(imageUrl) && imagesEnabled) {
                                        pendingImageCount += 1
                                        downloadImageWithOptions(imageUrl, imageCaption, imageCopyright, imageObj, listener, 16)
                                    }

                                }
                            }
                        }
                        // Look for at least one image
                        if (images != null && images.isNotEmpty()) {
                            for (image in images) {
                                // Images other than the lead asset are added to the gallery
                                if (!image.isLeadAsset && image != leadImage) {
                                    val imageCaption = image.imageCaption
                                    val altImageUrl = templateSDK?.resolveCachedUrl(image.image, image.imageSmall, useLowResImages, edition?.editionGuid)

                                    val copyright = image.imageCopyright

                                    val isAdvert = image.isAdvert
                                    val isVideo = image.isVideoThumbnail

                                    val escapedCopyright = copyright.replace("\"", "'")
                                    val escapedCaption = imageCaption.replace("\"", "'")

                                    // The imageGallery field holds a PNG data URL built from the
                                    // galleryImage Base64 string.
                                    imageObj.put("imageGallery", if (!TextUtils.isEmpty(imageUrl3)) "data:image/png;base64," + imageUrl3 else "")

                                    if (!TextUtils.isEmpty(altImageUrl) && imagesEnabled) {
                                        pendingImageCount += 1
                                        // Gallery images pass their own advert and video-thumbnail
                                        // flags, while lead assets go through
                                        // downloadImageWithOptions with isAdvert false.
                                        downloadArticleImage(altImageUrl, escapedCaption, escapedCopyright, isAdvert, isVideo, imageObj, listener)
                                    }

                                }
                            }
                        }

                        // With no downloads pending, the media fields are blanked and the article
                        // is finished at once; otherwise the download callback that brings the
                        // count back to 0 calls finishTemplate with this object.
                        if (pendingImageCount == 0) {
                            imageObj.put("video", "")
                            imageObj.put("imageGallery", "")
                            finishTemplate(listener, imageObj)
                        }
                        articleIndex++

                    }

                }

            } else {

                if (Consts.isDebug) {
                    Exception("NotAdded()").printStackTrace()
                }

            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Posts a delayed render of the page template on the web view container
     *
     * @param listener
     * The template page/template load listener
     * @param edition
     * TemplateEdition = The edition the page belongs to
     */
    open fun renderTemplateDelayed(listener: DelegatingListener, edition: TemplateEdition?) {
        try {
            if (isAdded) {
                // View.postDelayed on the web view container runs the render 333 ms later on the
                // main thread, and waits for the view to be attached if it is not yet.
                mWebViewContainer.postDelayed(TemplateRenderRunnable(this, edition, listener, 0), 333)
            } else if (Consts.isDebug) {
                Exception("NotAdded()").printStackTrace()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Downloads the image for the article
     * @param url String
     * @param caption String
     * @param copyright String
     * @param isAdvert boolean
     * @param isVideo boolean
     * @param obj JSONObject
     * @param listener The template page/template load listener
     */
    open fun downloadArticleImage(url: String?, caption: String?, copyright: String?, isAdvert: Boolean, isVideo: Boolean, obj: JSONObject, listener: DelegatingListener) {
        // Each callback adds at most one image entry, decrements pendingImageCount and, when the
        // count reaches 0, finishes the template with the shared imageJsonArray; callers increment
        // the count before calling. A result with neither a path nor a URL adds no entry but still
        // counts down.
        try {
            readerManager?.imageManager?.downloadImage(readerManager?.applicationContext, url) { eventResponse ->
                try {
                    var imageUri: Uri? = null

                    // Use the downloaded file when available, otherwise the remote URL
                    val path = eventResponse?.path
                    if (!TextUtils.isEmpty(path)) {
                        imageUri = Uri.parse("file://$path")
                    } else if (url != null) {
                        imageUri = Uri.parse(url)
                    }

                    if (imageUri != null) {
                        val imageObj = JSONObject()

                        imageObj.put("path", imageUri)
                        imageObj.put("caption", caption)
                        imageObj.put("copyright", copyright)
                        imageObj.put("advert", isAdvert)
                        imageObj.put("index", -1)
                        imageObj.put("is_advert", isAdvert)
                        imageObj.put("is_video", isVideo)

                        // Entries from every pending download collect in the same array, which
                        // finishTemplate writes into the article object.
                        val imagesArray = getImageJsonArray()
                        imagesArray.put(imageObj)
                        setImageJsonArray(imagesArray)
                    }

                    pendingImageCount -= 1

                    // No more pending asset downloads to process, finish template rendering
                    if (pendingImageCount == 0) {
                        // Add image objects to page
                        obj.put("images", imageJsonArray)
                        finishTemplate(listener, obj)
                    }
                } catch (e: Exception) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", e))
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    fun getImageJsonArray(): JSONArray {
        return imageJsonArray
    }

    /**
     * renderTemplate resets the array through this setter before each render.
     */
    fun setImageJsonArray(imageJsonArray: JSONArray) {
        this.imageJsonArray = imageJsonArray
    }

    /**
     * Finishes the template page render
     *
     * @param listener
     * The template page/template load listener
     * @param obj
     * JSONObject = The contents object
     */
    fun finishTemplate(listener: DelegatingListener, obj: JSONObject) {
        try {
            if (isAdded) {
                // The collected image entries are written into the article object before it is
                // serialised.
                obj.put("images", imageJsonArray)

                // "{{content}}" receives the JSON of this article object. If htmlContent is null
                // it stays null, and handing it to the listener fails (reported below).
                htmlContent = if (htmlContent != null) htmlContent!!.replace("{{content}}", obj.toString() ?: "", false) else null

                // The body gets horizontal paging through -webkit-paged-x; finishTemplate is
                // reached from the multicolumn path.
                htmlContent = if (htmlContent != null) htmlContent!!.replace("<body>", "<body style=\"overflow-x: auto; overflow-y: -webkit-paged-x;\">", false) else null

                // templatePage and htmlContent must still be set here; after onDestroy clears them
                // the !! throws and the catch below reports it.
                listener.templateGenerated(templatePage!!, htmlContent!!)
            } else {
                if (Consts.isDebug) {
                    Exception("NotAdded()").printStackTrace()
                }
            }

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Finishes rendering a section page that has no multicolumn article contents
     *
     * @param listener
     * The template page/template load listener
     */
    fun finishRenderSection(listener: DelegatingListener) {
        try {
            if (isAdded) {
                // Removes the "var disableScaling = true;" statement from the page script, then
                // puts a style block right after <head>.
                htmlContent = htmlContent?.replace("var disableScaling = true;", "", false)
                // The default style pins .pinnedbottom elements to the bottom and forces html and
                // body to full size with auto overflow; scrolling pages get a lighter style that
                // only sets full size and auto overflow.
                var headStyle = "<head><style>.pinnedbottom {position:absolute;bottom:-0.0vh}  body{height:100% !important;overflow:auto !important} html{height:calc(100% - 10px) !important;overflow:auto !important;width:100% !important; transform-origin:left top;} @media (orientation: landscape) {.pinnedbottom {position:absolute;bottom:-0.0vh} html{margin-top:0.0vh !important; height:calc(100% - 10px) !important;width:100% !important;}}</style>"
                if (isScrolling) {
                    headStyle = "<head><style>html, body{ height:100% !important;width:100% !important; overflow:auto} .pinnedbottom {position:absolute;bottom:-0.0vh}  body{ }@media (orientation: landscape) {.pinnedbottom {position:absolute;bottom:-0.0vh}}</style>"
                }
                Log.d("TemplatePageFragment", "renderSectionContents: $headStyle")
                htmlContent = htmlContent?.replace("<head>", headStyle, false)?.replace("<body>", "<body>", false)

                // Pages with puzzles get a JSON array holding id, title, url and type for each
                // puzzle in place of {{{Puzzles}}}; with no puzzles the placeholder stays.
                val puzzles = templatePage?.puzzles
                if (puzzles != null && puzzles.isNotEmpty()) {
                    val puzzlesArray = JSONArray()
                    for (puzzle in puzzles) {
                        val puzzleObj = JSONObject()
                        puzzleObj.put("id", puzzle.id)
                        puzzleObj.put("title", puzzle.displayName)
                        puzzleObj.put("url", puzzle.url)
                        puzzleObj.put("type", puzzle.puzzleType)
                        puzzlesArray.put(puzzleObj)
                    }
                    htmlContent = htmlContent?.replace("{{{Puzzles}}}", puzzlesArray.toString(), false)
                }

                // The listener is called only when no image downloads are pending.
                if (pendingImageCount == 0) {
                    listener.templateGenerated(templatePage!!, htmlContent!!)
                }
            } else if (Consts.isDebug) {
                Exception("NotAdded()").printStackTrace()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
    }

    /**
     * Downloads an article image; bit 0x20 of the options marks a non-video asset
     */
    fun downloadImageWithOptions(urlToDownload: String?, caption: String?, copyright: String?, `object`: JSONObject, listener: DelegatingListener, options: Int) {
        // Worked example: options 48 and 0x20 gives 0x20, so isVideo is false; options 16 and 0x20
        // gives 0, so isVideo is true. isAdvert is always false on this path.
        downloadArticleImage(urlToDownload, caption, copyright, false, (options and 0x20) == 0, `object`, listener)
    }

    /**
     * Applies the configured aspect ratio to the web view container for the current orientation
     */
    fun updateAspectRatio() {
        // Only a ConstraintLayout root is changed. The ratio string comes from resources for the
        // current orientation; an empty resource leaves the constraints alone, and article
        // templates get a null ratio, which clears any ratio set earlier.
        try {
            if (mRootView is ConstraintLayout) {
                val aspectRatio = if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getString(R.string.feedEdition_aspectRatio_landscape)
                } else {
                    getString(R.string.feedEdition_aspectRatio_portrait)
                }
                if (aspectRatio.isNotEmpty()) {
                    val layout = mRootView as ConstraintLayout
                    val id = mWebViewContainer.id
                    val set = ConstraintSet()
                    set.clone(layout)
                    // Article templates are not constrained to a ratio
                    set.setDimensionRatio(id, if (templatePage?.templateName == "templateArticle") null else aspectRatio)
                    set.applyTo(layout)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
    }

    /**
     * Asks the web view to reload the active page, or defers it until the web view exists
     */
    fun reloadActivePage() {
        // With a live TemplateWebViewFragment the reload happens now; otherwise the flag defers it
        // to the next showWebViewFragment.
        val webFragment = mWebViewFragment
        if (webFragment is TemplateWebViewFragment) {
            webFragment.notifyActivePage()
            return
        }
        webViewReloadPending = true
    }

    override fun getPageTypeDef(): String {
        // Identifies this fragment's pages to the base class as the "template" type.
        return "template"
    }

    override fun loadPageContent(content: PageGroup, contentListener: IContentManager.IContentListener<PageGroup>) {
        Log.d("Marlo", loadStartTime.toString() + " Time to loadPageContent: " + (System.currentTimeMillis() - loadStartTime))
        // Pages with content type webview skip the base loading, turn on scrolling and go straight
        // to loadWebView; every other page uses the base class path.
        if (content.page.contentType == "webview") {
            isScrolling = true
            loadWebView(content)
            return
        }
        super.loadPageContent(content, contentListener)
    }

    override fun loadWebView(content: PageGroup) {
        // Byte-content pages with an article list load their articles; webview pages without byte
        // content show their URL directly, the URL being passed as the template contents. Both
        // paths return early.
        try {
            Log.d("Marlo", loadStartTime.toString() + " Time to loadWebView: " + (System.currentTimeMillis() - loadStartTime))
            if (usable()) {
                val page = content.page
                if (page is TemplatePage) {
                    templatePage = page
                    if (page.pageContent is ByteContent) {
                        if (page.articles != null) {
                            loadArticles()
                            return
                        }
                        if (Consts.isDebug) {
                            Exception("NoArticles()").printStackTrace()
                        }
                    } else {
                        if (page.contentType == "webview") {
                            showWebViewFragment(page, page.url)
                            return
                        }
                        if (Consts.isDebug) {
                            Exception("PageContentNotBytes()").printStackTrace()
                        }
                    }
                } else if (Consts.isDebug) {
                    Exception("NoWebViewInLoadWebView()").printStackTrace()
                }
            } else if (Consts.isDebug) {
                Exception("NotAdded()").printStackTrace()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
        // Reached only when none of the early returns above applied, including after a caught
        // failure.
        super.loadWebView(content)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Only a real orientation change acts. Article, advert and section templates are
            // rendered again: the current web view is hidden and dropped, and a reload is flagged
            // for the next showWebViewFragment.
            if (mPreviousOrientation != newConfig.orientation) {
                updateAspectRatio()
                if (templatePage?.templateName == "templateArticle"
                        || templatePage?.templateName == "advert_html"
                        || templatePage?.templateName == "templateSection") {
                    // Hide the current web view and render the template again for the new orientation
                    val webFragment = mWebViewFragment
                    if (webFragment is TemplateWebViewFragment) {
                        try {
                            webFragment.view?.visibility = View.INVISIBLE
                        } catch (t: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplateWebViewFragment", t))
                        }
                    }
                    // With the reference cleared, the next showWebViewFragment creates and adds a
                    // fresh web view fragment and attaches its listeners again.
                    mWebViewFragment = null
                    webViewReloadPending = true
                    showProgressBar(false)
                    // After the progress bar is hidden, the page is scheduled to render again for
                    // the new orientation.
                    scheduleRender()
                }
                applyStyling()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }
    }

    override fun onDestroy() {
        try {
            // Embeds processed for this page are removed from the shared handler by page id so
            // they do not remain after the fragment is destroyed.
            val pageId = templatePage?.id
            if (pageId != null) {
                val embeddingManager = SdkManagerInstance.getInstance()?.readerManager?.embeddingManager
                if (embeddingManager is TemplateEmbeddingManager) {
                    val embedCount = embeddingManager.embedHandler.countEmbeds(pageId)
                    if (embedCount > 0) {
                        embeddingManager.embedHandler.embedsByPage.remove(pageId)
                        Log.d("TemplatePageFragment", "Cleared $embedCount embeds for page '$pageId'")
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("TemplatePageFragment", "Error clearing embeds in TemplatePageFragment onDestroy", e)
        }
        // The child web view fragment is removed only while the child fragment manager is not
        // destroyed; all references are then cleared before super.onDestroy.
        if (mWebViewFragment != null && !childFragmentManager.isDestroyed) {
            Log.e("Marlo", "### Removing...")
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(mWebViewFragment)
            transaction.commit()
        }
        contentDelegate = null
        templatePage = null
        articles = null
        htmlContent = null
        readerManager = null
        mWebViewFragment = null
        super.onDestroy()
        try {
            // The fragment is unregistered from the action manager after the base teardown.
            ReaderManagerInstance.getInstance().actionManager.removeObserver(this)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * The html content of this page
     *
     * @param htmlContent
     * String
     */
    fun setHtmlContent(htmlContent: String?) {
        this.htmlContent = htmlContent
    }

    /**
     * The html content of this page
     *
     * @return String
     */
    fun getHtmlContent(): String? {
        return htmlContent
    }

    /**
     * articleIndex is a 1-based digit string from the web view: "3" selects articles[2] and sends
     * ARTICLE_SELECTED with that article's GUID, the edition GUID, the delegate's page index and
     * the value 2. Empty, non-digit or out-of-range input such as "0" sends nothing.
     */
    open fun notifyArticleSelected(articleIndex: String?, articleCount: Int?) {
        try {
            if (!TextUtils.isEmpty(articleIndex)) {
                val articles = templatePage?.articles
                if (articles != null) {
                    val articlesSize = articles.size
                    if (articlesSize > 0) {
                        if (TextUtils.isDigitsOnly(articleIndex)) {
                            var index = -1
                            if (articleIndex != null) {
                                index = try {
                                    Integer.parseInt(articleIndex) - 1
                                } catch (ignored: NumberFormatException) {
                                    // A digit string too long for an Int falls back to index 0,
                                    // the first article.
                                    0
                                }
                            }

                            if (index >= 0 && index < articlesSize) {
                                val article = articles[index]

                                val action = Action(Action.ActionName.ARTICLE_SELECTED, "TemplatePageFragment")
                                action.addParam(Action.ActionParam.PAGE_GUID, article.articleGuid)

                                if (templatePage != null) {
                                    action.addParam(Action.ActionParam.EDITION_GUID, templatePage!!.editionGuid)
                                }

                                // PAGE_INDEX is null when no delegate is set.
                                action.addParam(Action.ActionParam.PAGE_INDEX, if (contentDelegate == null) null else contentDelegate!!.getPageIndex(if (templatePage != null) templatePage!!.id else null))
                                action.addParam(Action.ActionParam.VALUE, index)

                                readerManager?.actionManager?.notify(action)
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "TemplatePageFragment", t))
        }

    }

    /**
     * Shared entry points for starting a page's template render.
     */
    companion object {
        /** The kind of the page's template listener (its templateGenerated shows the page). */
        const val TEMPLATE_LISTENER_KIND = 0

        /** Renders the page's template for the edition after a short delay (renderTemplateDelayed). */
        @JvmStatic
        fun loadTemplate(fragment: TemplatePageFragment, edition: TemplateEdition?, listener: DelegatingListener) {
            // Delegates to renderTemplateDelayed, so the same isAdded check and 333 ms delay
            // apply.
            fragment.renderTemplateDelayed(listener, edition)
        }
    }

}
