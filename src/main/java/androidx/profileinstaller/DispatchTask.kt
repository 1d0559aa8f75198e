/*
 * Runs one of several deferred UI actions, chosen by kind. The four fields are fixed at
 * construction. stepClasses and stepName are untyped, and run casts them to whatever that kind
 * expects, so a mismatch throws ClassCastException. Kinds 0 through 8 each unpack their arguments
 * and hand them to one target, and every other kind shows a popup window. Kind 8, the longest
 * path, looks up one embed for a page and shows it in a translucent dialog holding a WebView.
 */
package androidx.profileinstaller

import app.actions.ClickDispatcher
import android.content.Context
import android.util.Log
import android.view.View
import android.webkit.WebView
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.dorbeza.activities.ClosePopupListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.component.embedding.EmbedWebChromeClient
import com.sollario.timessdk.ui.component.embedding.EmbedWebViewClient
import com.sollario.timessdk.ui.component.embedding.TemplateEmbedHandler
import com.sollario.timessdk.ui.component.embedding.TemplateEmbeddingManager
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment
import com.selrator.articles.ArticlesActivity
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.evrerel.flagship.features.articles.models.ArticleModel
import app.dispatch.DismissListener

/**
 * value is the only typed payload, and kind decides its meaning: a code, progress, index, gravity
 * or page number.
 */
class DispatchTask(
    @JvmField val stepClasses: Any?,
    @JvmField val value: Int,
    @JvmField val stepName: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Builds a kind-8 task: the page id goes into stepClasses and the fragment into stepName,
     * matching the casts in run.
     */
    constructor(value: Int, pageId: String, fragment: TemplateWebViewFragment) : this(pageId, value, fragment, 8)

    /**
     * Sets the same fields as the primary constructor, with value moved to third place; no
     * argument is converted.
     */
    constructor(stepClasses: Any?, stepName: Any?, value: Int, kind: Int) : this(stepClasses, value, stepName, kind)

    override fun run() {
        // Dispatch depends only on kind, and any value outside 0 to 8, negative ones included,
        // falls to the popup branch.
        when (kind) {
            0 -> {
                // The writer's diagnostics callback receives the code and its data.
                val diagnostics = stepClasses as ProfileInstaller.DiagnosticsCallback
                diagnostics.onDiagnosticReceived(value, stepName)
            }
            1 -> { // EventDispatcher Acquired (2 events)
                val dispatcher = stepClasses as DrmSessionEventListener.EventDispatcher
                val listener = stepName as DrmSessionEventListener
                val w = dispatcher.windowIndex
                val id = dispatcher.mediaPeriodId
                listener.onDrmSessionAcquired(w, id)
                // Both overloads are called in turn, first without a state and then with value
                // passed as the state argument.
                listener.onDrmSessionAcquired(w, id, value)
            }
            2 -> {
                val vh = stepClasses as ContentViewHolder
                // A null state takes the determinate path below and shows value as progress.
                val state = stepName as PSEditionManager.PSDownloadState?
                try {
                    // The archive row's progress bar is its download button's bar.
                    val progressBar = vh.downloadButton!!.mProgressBar!!
                    if (progressBar.visibility != View.VISIBLE) progressBar.visibility = View.VISIBLE
                    // A queued state shows an indeterminate bar reset to 0, and any other state
                    // shows a fixed bar at value; the isIndeterminate checks write the flag only
                    // when it changes.
                    if (state == PSEditionManager.PSDownloadState.QUEUED) {
                        if (!progressBar.isIndeterminate) progressBar.isIndeterminate = true
                        progressBar.progress = 0
                    } else {
                        if (progressBar.isIndeterminate) progressBar.isIndeterminate = false
                        progressBar.progress = value
                    }
                } catch (t: Throwable) {
                    val ce = ContentException(ContentException.Reason.EXCEPTION, "PS_PSArchiveAdapter")
                    ce.setInternalException(t)
                    ReaderManager.reportError(ce)
                }
            }
            3 -> {
                val frag = stepClasses as BaseFragment
                val f = stepName as View
                BaseFragment.attachView(frag, f, value)
            }
            4 -> {
                val pdf = stepClasses as PdfPageFragment
                val num = value
                val pages = stepName as List<*>
                // stepName is cast to a star-projected list, so checking element types is left to
                // updatePages.
                PdfPageFragment.updatePages(pdf, num, pages)
            }
            5 -> {
                val ctx = stepClasses as Context
                val gravity = value
                val msg = stepName as String
                PSUtils.showMessage(ctx, gravity, msg)
            }
            6 -> {
                val act = stepClasses as ArticlesActivity
                val pos = value
                val model = stepName as ArticleModel
                act.onArticleLoaded(pos, model)
            }
            7 -> {
                val reader = stepClasses as TemplateReader
                val idx = value
                val f = stepName as BaseFragment
                // The template reader goes to that page (the page fragment f asked for it).
                reader.goToPage(idx)
            }
            8 -> {
                val pageId = stepClasses as String
                val index = value
                val fragment = stepName as TemplateWebViewFragment
                // Each lookup is null-safe, so a missing SDK instance, reader manager or embedding
                // manager leaves embeddingManager null, which fails the type check and logs the
                // warning at the end.
                val sdkManager = SdkManagerInstance.instance
                val readerManager: IReaderManager? = sdkManager?.readerManager
                val embeddingManager: IEmbeddingManager? = readerManager?.getEmbeddingManager()
                if (embeddingManager is TemplateEmbeddingManager) {
                    val embedHandler = embeddingManager.embedHandler
                    val allEmbeds = embedHandler.embedsByPage.get(pageId)
                    // getOrNull turns an out-of-range index, for example 3 on a page with two
                    // embeds, into null, the same result as a page with no list.
                    val embedData: TemplateEmbedHandler.EmbedData? = allEmbeds?.getOrNull(index)
                    if (embedData != null) {
                        // requireContext runs outside the try, so a fragment that is not attached
                        // throws here instead of being logged.
                        val context = fragment.requireContext()
                        // This one state object is shared by the dismiss listener, the container
                        // click handler and the close button listener below.
                        val isVisible = androidx.room.DismissState(4)
                        try {
                            val sdkManager2 = SdkManagerInstance.instance
                            // Styling is optional: with no styling manager, the colour and tint
                            // calls below are skipped and the layout keeps its own look.
                            val stylingManager: com.sollario.reader_sdk.component.styling.IStylingManager? = sdkManager2?.readerManager?.getStylingManager()
                            val dialog = android.app.Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
                            dialog.setOnDismissListener(DismissListener(isVisible))
                            val dialogView = android.view.LayoutInflater.from(context).inflate(com.freerange360.mpp.NYDN.R.layout.dialog_embed, null)
                            // This non-null assertion and the one on the close button throw on a
                            // missing view, and the catch below logs it, so the dialog is never
                            // shown.
                            val modalContainer = dialogView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.freerange360.mpp.NYDN.R.id.dialogEmbedContainer)!!
                            modalContainer.setOnClickListener(ClickDispatcher(modalContainer, dialog, isVisible))
                            val webViewContainer = modalContainer.findViewById<android.view.ViewGroup>(com.freerange360.mpp.NYDN.R.id.embedContentContainer)
                            if (stylingManager != null) stylingManager.applyBackgroundColor(webViewContainer, "reader_primary")
                            val closeButton = modalContainer.findViewById<android.widget.ImageButton>(com.freerange360.mpp.NYDN.R.id.closeButton)!!
                            if (stylingManager != null) stylingManager.applyImageTint(closeButton, "reader_icon_primary")
                            closeButton.setOnClickListener(ClosePopupListener(dialog, isVisible))
                            dialog.setContentView(dialogView)
                            val progressBar = dialogView.findViewById<android.widget.ProgressBar>(com.freerange360.mpp.NYDN.R.id.progressBar)
                            val webView = dialogView.findViewById<View>(com.freerange360.mpp.NYDN.R.id.webViewEmbed)
                            // A view of another type throws ClassCastException, which the
                            // Exception catch also logs.
                            val wv = webView as WebView
                            if (stylingManager != null) stylingManager.applyBackgroundColor(wv, "reader_primary")
                            val settings = wv.settings
                            // JavaScript and DOM storage are switched on for the embed HTML, and
                            // zoom works by gesture with the on-screen zoom buttons hidden.
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            settings.loadWithOverviewMode = true
                            settings.useWideViewPort = true
                            settings.setSupportZoom(true)
                            settings.builtInZoomControls = true
                            settings.displayZoomControls = false
                            wv.webViewClient = EmbedWebViewClient(progressBar)
                            wv.webChromeClient = EmbedWebChromeClient(progressBar)
                            // The base URL and history URL are both null, and the page content
                            // comes entirely from buildHtml for the chosen embed.
                            webView.loadDataWithBaseURL(null, TemplateEmbedHandler.buildHtml(embedData), "text/html", "utf-8", null)
                            // show runs last, so a failure in any earlier step leaves no
                            // half-built dialog on screen.
                            dialog.show()
                        } catch (e: Exception) {
                            Log.e("TemplateEmbedHandler", "Error showing embed modal", e)
                        }
                    } else {
                        // The total printed in the log comes from findIndex on the page id.
                        val totalEmbeds = embedHandler.findIndex(pageId)
                        Log.e("TemplateWebViewFragment", "Embed data missing - Page: '$pageId', Index: $index, Total: $totalEmbeds")
                    }
                } else {
                    Log.w("TemplateWebViewFragment", "EmbeddingManager is not TemplateEmbeddingManager")
                }
            }
            else -> {
                val popupWindow = stepClasses as android.widget.PopupWindow
                val targetView = stepName as android.app.Activity
                // The popup is anchored to the activity's root view, with value as gravity and no
                // x or y offset.
                popupWindow.showAtLocation(targetView.getWindow().getDecorView().getRootView(), value, 0, 0)
            }
        }
    }
}
