/*
 * Customises a reader page fragment that renders a page from an HTML template in a web view.
 * Before the base class renders, renderTemplateDelayed fills font, size, colour, masthead and logo
 * placeholders in htmlContent from the SDK configuration and the edition. Layout work is deferred
 * on the root view's message queue. paddingTask recomputes insets and top and bottom spacing, and
 * secondaryTask runs the base article loading; loadArticles, showWebViewFragment and toolbar
 * changes reschedule them. The clickInProgress flag drops further article clicks. An image click
 * opening a custom view sets it, and a media view close, a touch-block action or a failure resets
 * it.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager

open class SdkTemplatePageFragment: TemplatePageFragment() {

    /**
     * While true, notifyArticleSelected ignores every click. handleAction and the failure path in
     * notifyArticleSelected are what reset it.
     */
    private var clickInProgress = false
    /**
     * These hold the last insets read from contentDelegate. handleAction compares against them, so
     * a TOOLBAR_CHANGED with unchanged insets schedules no padding pass.
     */
    private var cachedLeftInset = 0
    private var cachedRightInset = 0

    /**
     * Recomputes the insets. It applies the delegate's top spacing as root padding and its bottom
     * spacing as the web view container's bottom margin, keeping the root view's own bottom
     * padding. Changes are made only when top or bottom differs from the root's current top or
     * bottom padding. Any failure is reported instead of being thrown on the UI thread.
     */
    @JvmField
    internal val paddingTask = Runnable {
        try {
            cachedLeftInset = contentDelegate?.getLeftInset(templatePage) ?: 0
            cachedRightInset = contentDelegate?.getRightInset(templatePage) ?: 0
            mRootView?.let { rootView ->
                val top = contentDelegate?.getTopPadding(templatePage) ?: rootView.paddingTop
                val bottom = contentDelegate?.getBottomPadding(templatePage) ?: mRootView.paddingBottom
                if (top != mRootView.paddingTop
                    || bottom != mRootView.paddingBottom) {
                    (mWebViewContainer.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = bottom
                    rootView.setPadding(rootView.paddingLeft, top, mRootView.paddingRight, mRootView.paddingBottom)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Runs the base class loading. templatePage is checked when the task runs, not when it is
     * posted, so a page cleared in between loads nothing.
     */
    @JvmField
    internal val secondaryTask = Runnable {
        if (templatePage != null) super.loadArticles()
    }

    final override fun showWebViewFragment(mediaPage: TemplatePage, mediaPath: String) {
        // re-apply the page padding shortly after the popup opens
        mRootView?.removeCallbacks(paddingTask)
        mRootView?.postDelayed(paddingTask, 333)

        super.showWebViewFragment(mediaPage, mediaPath)
    }

    /**
     * Opens the media of the first article as a custom view when the "clickedImage" handler is selected.
     * Other handlers use the default behaviour.
     */
    final override fun notifyArticleSelected(clickedHandler: String?, selectedIndex: Int?) {
        // A click that arrives while the lock is held is dropped, with no fallback to the default
        // handler.
        if (clickInProgress) return
        try {
            // For example, "3" or null goes to the base handler, while "clickedImage" is handled
            // below.
            if (TextUtils.isEmpty(clickedHandler) || TextUtils.isDigitsOnly(clickedHandler)) {
                // Empty or numeric handlers use the default behaviour.
                super.notifyArticleSelected(clickedHandler, selectedIndex)
            } else {
                when (clickedHandler) {
                    "clickedImage" -> {
                        // The lock is set before the action is built, so another tap during the
                        // build or while the overlay is open is ignored.
                        clickInProgress = true
                        val openInOverlay = Action(Action.ActionName.OPEN_CUSTOM_VIEW, this.javaClass.simpleName)
                        SdkManagerInstance.instance?.readerManager?.actionManager?.addDefaultParams(openInOverlay)
                        // Media is always taken from the first article. A null articles list gives
                        // a null article, while an empty list throws and ends in the catch below.
                        val article: TemplateArticle? = articles?.get(0) as TemplateArticle?

                        //set custom view action params
                        openInOverlay.addParam(Action.ActionParam.CUSTOM_VIEW, "clickedImage")
                        openInOverlay.addParam(Action.ActionParam.PAGE, mContent)
                        openInOverlay.addParam(Action.ActionParam.PAGE_INDEX, contentDelegate?.getPageIndex(templatePage?.id))
                        openInOverlay.addParam(Action.ActionParam.PAGE_GUID, article?.articleGuid)
                        openInOverlay.addParam(Action.ActionParam.EDITION, contentDelegate?.getCurrentEdition())
                        openInOverlay.addParam(Action.ActionParam.VALUE, selectedIndex)
                        // A null index throws here; the catch below reports it and falls back to
                        // the default handler, and clickInProgress is cleared again.
                        val mediaIndex: Int = selectedIndex!!
                        // For selectedIndex 2, the third media object of that article is attached.
                        // An index past the end throws into the catch.
                        openInOverlay.addParam(Action.ActionParam.MEDIA_OBJECT, article?.getMedia()?.get(mediaIndex))

                        readerManager?.actionManager?.notify(openInOverlay)
                    }
                    else -> super.notifyArticleSelected(clickedHandler, selectedIndex)
                }
            }
        } catch (e: Throwable) {
            // Cleared so the fallback call and later clicks are not blocked by an overlay that
            // never opened.
            clickInProgress = false
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
            super.notifyArticleSelected(clickedHandler, selectedIndex)
        }
    }

    /**
     * Re-applies the page padding after a short delay and loads the articles on the next run of the message queue.
     */
    final override fun loadArticles() {
        // Two calls within one pass of the queue remove the first call's tasks. super.loadArticles
        // then runs once, and padding is applied 333 ms after the last call.
        try {
            if (mRootView != null) {
                mRootView.removeCallbacks(paddingTask)
            } else {
                // With no root view nothing can be posted, so the articles are not loaded at all.
                Exception("NoRootView()").printStackTrace()
                return
            }
            mRootView?.removeCallbacks(secondaryTask)
            mRootView?.postDelayed(paddingTask, 333)
            mRootView?.post(secondaryTask)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Provides way for customising news template images
     */
    final override val galleryImage: String
        get() {
        // A null or empty delegate value, or no delegate, yields an empty string.
        val mediaIcon = contentDelegate?.getGalleryImage()
        return if (!TextUtils.isEmpty(mediaIcon)) {
            mediaIcon!!
        } else {
            ""
        }
    }

    final override val videoImage: String
        get() {
        // Same rule as galleryImage: the delegate's video icon, or an empty string.
        val mediaIcon = contentDelegate?.getVideoImage()
        return if (!TextUtils.isEmpty(mediaIcon)) {
            mediaIcon!!
        } else {
            ""
        }
    }

    final override fun renderTemplateDelayed(parent: com.dorrotro.mobile_sdk.ui.consent_variant.DelegatingListener, edition: TemplateEdition?) {
        // Complex String replacement method
        try {
            // With no template loaded, the method returns before super.renderTemplateDelayed, so
            // nothing is rendered.
            val htmlContent = this.htmlContent ?: return
            val config = SdkManagerInstance.instance?.configModel
            // fonts
            if (config == null) {
                // Without SDK configuration only the masthead placeholders are cleared. The font
                // tokens stay as they are, and the logo is still filled in below.
                this.htmlContent = htmlContent.replace("{{{Edition.MastHeadLeft}}}", "").replace("{{{Edition.MastHeadRight}}}", "")
            } else {
                val headerTypography = config.fonts
                headerTypography?.let {
                    val lightTheme = it.light
                    val darkTheme = it.dark
                    // Each step reads the result of the one before. This first step uses the local
                    // copy, which still holds the original text.
                    this.htmlContent = htmlContent.replace("StyleFont1Name", darkTheme?.primary?.name ?: "")
                    this.htmlContent = this.htmlContent?.replace("StyleFont2Name", darkTheme?.secondary?.name ?: "")
                    this.htmlContent = this.htmlContent?.replace("StyleFont3Name", lightTheme?.primary?.name ?: "")
                    this.htmlContent = this.htmlContent?.replace("StyleFont4Name", lightTheme?.secondary?.name ?: "")
                    // A configured size of 18 turns every "1000px" into "18px"; a missing size
                    // gives "0px".
                    this.htmlContent = this.htmlContent?.replace("1000px", "${darkTheme?.primary?.size ?: 0}px")
                    this.htmlContent = this.htmlContent?.replace("2000px", "${darkTheme?.secondary?.size ?: 0}px")
                    this.htmlContent = this.htmlContent?.replace("3000px", "${lightTheme?.primary?.size ?: 0}px")
                    this.htmlContent = this.htmlContent?.replace("4000px", "${lightTheme?.secondary?.size ?: 0}px")
                    // The configured colour value is placed inside rgb(...) in place of the
                    // literal colour token.
                    this.htmlContent = this.htmlContent?.replace("darkgoldenrod", "rgb(${darkTheme?.primary?.color ?: "auto"})")
                    this.htmlContent = this.htmlContent?.replace("darkolivegreen", "rgb(${darkTheme?.secondary?.color ?: "auto"})")
                    this.htmlContent = this.htmlContent?.replace("dodgerblue", "rgb(${lightTheme?.primary?.color ?: "auto"})")
                    this.htmlContent = this.htmlContent?.replace("lightgoldenrodyellow", "rgb(${lightTheme?.secondary?.color ?: "auto"})")
                }

                // masthead
                val editionTypography = config.masthead
                editionTypography?.let {
                    val darkTheme = it.left
                    // A null left or right value clears its placeholder, as does the run branch
                    // below when there is no masthead configuration.
                    this.htmlContent = if (darkTheme?.value != null) {
                        this.htmlContent?.replace("{{{Edition.MastHeadLeft}}}", darkTheme.value!!)
                    } else {
                        this.htmlContent?.replace("{{{Edition.MastHeadLeft}}}", "")
                    }
                    this.htmlContent = if (it.right?.value != null) {
                        this.htmlContent?.replace("{{{Edition.MastHeadRight}}}", it.right?.value ?: "")
                    } else {
                        this.htmlContent?.replace("{{{Edition.MastHeadRight}}}", "")
                    }
                } ?: run {
                    this.htmlContent = this.htmlContent?.replace("{{{Edition.MastHeadLeft}}}", "")
                    this.htmlContent = this.htmlContent?.replace("{{{Edition.MastHeadRight}}}", "")
                }

            }

            // logo
            var logo = ""
            // Only pullout pages look up a section logo. The page's section name is matched to an
            // edition section without regard to case.
            if (templatePage != null && templatePage!!.isPullout()) {
                val currentSection = edition?.templateSections?.firstOrNull { section ->
                    section.name.equals(templatePage?.section, ignoreCase = true)
                }
                currentSection?.let {
                    logo = resolveLogoUrl(it.logoUrl) ?: ""
                }
            }
            // Any page still without a logo shows the edition title from the SDK, or nothing. This
            // includes a pullout whose section has no logo.
            if (TextUtils.isEmpty(logo)) {
                logo = SdkManagerInstance.instance?.getEditionTitle(edition) ?: ""
            }

            // Replace the logo placeholder, with an empty string when no logo was found
            this.htmlContent = this.htmlContent?.replace("{{{Edition.Logo}}}", logo)
            // Runs only after every placeholder is replaced, so the base class receives the
            // finished HTML.
            super.renderTemplateDelayed(parent, edition)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    /**
     * Returns a new TemplateWebViewFragment on every call.
     */
    override fun getWebViewFragment(): PopupWebViewFragment {
        return TemplateWebViewFragment()
    }

    /**
     * Whichever branch runs, and even after a reported failure, the action is then passed to
     * super.handleAction and its result returned.
     */
    final override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.name) {
                ActionName.TOOLBAR_CHANGED -> {
                    val left = contentDelegate?.getLeftInset(templatePage) ?: 0
                    val right = contentDelegate?.getRightInset(templatePage) ?: 0
                    // Padding is rescheduled only when an inset changed. The cache is updated both
                    // here and in paddingTask.
                    if (left != cachedLeftInset || right != cachedRightInset) {
                        this.cachedLeftInset = left
                        this.cachedRightInset = right
                        mRootView?.removeCallbacks(paddingTask)
                        mRootView?.postDelayed(paddingTask, 333)
                    }
                }
                ActionName.UPDATE_SETTING -> {
                    if (action?.params?.containsKey(ActionParam.FONT_SIZE) == true) {
                        ((action.params?.get(ActionParam.FONT_SIZE) ?: "textSizeMedium") as String).let {
                            // Without an SDK instance the scale is reset to 1.
                            fontScale = if (SdkManagerInstance.instance != null) SdkManager.scaleForTextSize(it) else 1f
                        }
                        scheduleRender()
                    }
                }
                ActionName.BLOCK_READER_TOUCH -> {
                    // A Boolean FLAG becomes clickInProgress directly, so true blocks article
                    // clicks and false unblocks them. Values of any other type are ignored.
                    val touchEnabled = action?.params?.get(ActionParam.FLAG)
                    (touchEnabled as? Boolean)?.let { this.clickInProgress = it }
                }
                ActionName.CLOSE_VIEW -> {
                    // Only a close that comes from "MEDIA_VIEW" releases the click lock set for
                    // the image overlay.
                    if (action!!.origin.equals("MEDIA_VIEW")) {
                        this.clickInProgress = false
                    }
                }
                else -> {
                    //do nothing
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
        return super.handleAction(action)
    }

    /**
     * Hook for subclasses to map a section logo, and the default returns it unchanged. A null or
     * empty result makes the logo fall back to the edition title.
     */
    open fun resolveLogoUrl(logo: String?): String? {
        return logo
    }


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initial scale comes from the SDK text size, or 1 when no SDK instance exists.
        // UPDATE_SETTING later replaces it.
        fontScale = SdkManagerInstance.instance?.textSize ?: 1f
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops this fragment receiving actions from the shared action manager. Failures are
            // reported, not thrown.
            ReaderManagerInstance.getInstance().actionManager.removeObserver(this)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    final override fun onDestroyView() {
        // drop a padding task that is still pending
        mRootView?.removeCallbacks(paddingTask)
        super.onDestroyView()
    }
}
