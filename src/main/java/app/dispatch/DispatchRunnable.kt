/*
 * Runs one deferred action picked by an integer code, taking up to three untyped arguments that
 * each branch casts to the types it needs. Callers build an instance with a code and arguments,
 * and whoever executes the Runnable decides the thread; branch 19 does blocking HTTP calls and
 * then posts its follow-up to a Handler. Each branch casts its arguments before doing any work, so
 * a mistyped argument throws before the action starts. Some branches catch Throwable and report a
 * ContentException, while the rest let exceptions escape to the caller of run().
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.widget.ImageView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import com.android.volley.Cache
import com.brightcove.player.event.EventEmitterImpl
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.external.JSResultCallback
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.freerange360.mpp.NYDN.R
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.sollario.configlib.model.App
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Theme
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.psreadersdkcontainer.ui.fragment.tab.ContinueLoadingListener
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.content.PSTTSManager
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager
import com.sollario.reader_sdk.component.embedding.PSEmbeddingManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.DownloadEntry
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.text_to_speech.TTSData
import com.sollario.reader_sdk.widget.TopCropImageView
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.adapter.LoadImageCallback
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.fragment.BasePaperFragment
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment
import com.sollario.utilities.FileManipUtils
import com.selrator.PublicationsCallback
import com.selrator.articles.ArticlesActivity
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Holds a branch code and three arguments whose meaning depends on that code. Nothing is checked
 * when the object is built; a mismatch shows up only as a cast failure inside run(). Codes 0 to 26
 * have their own branches, and any other value, negative ones included, goes to the image-loading
 * branch.
 */
class DispatchRunnable(val caseId: Int, val arg1: Any?, val arg2: Any?, val arg3: Any?) : Runnable {
    /**
     * Each call dispatches once on caseId and keeps no state between calls, so the same instance
     * can be posted again and will repeat the same action with the same arguments.
     */
    override fun run() {
        // Non-null casts such as "as BasePaperFragment" throw on a null argument, but nullable
        // casts such as "as ReaderManager?" pass null through to the callee unchanged.
        when(caseId){
            0-> {
                // The three casts sit outside the try, so a wrong argument type is not reported
                // through NewsstandManager; only failures inside showGroup are.
                val fragment = arg1 as BasePaperFragment
                val pubGroup = arg2 as PublicationGroup
                val params = arg3 as HashMap<*, *>
                try {
                    fragment.showGroup(pubGroup, params)
                } catch (t: Throwable) {
                    // The reported exception carries the runtime class name of the fragment, which
                    // may be a subclass, and keeps the caught Throwable as its cause.
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, fragment.javaClass.simpleName, t))
                }
            }
            1-> {
                val config = arg1 as WebViewStartUpConfig
                val callback = arg2 as WebViewCompat.WebViewStartUpCallback
                val context = arg3 as Context

                // Starts WebView up with the config and reports to the callback, through the
                // library's public entry point.
                WebViewCompat.startUpWebView(context, config, callback)
            }
            2-> {
                // The lead publication arrives untyped as arg2 and reaches the view unchanged,
                // because the view is cast with an Any? type argument.
                val view = arg1 as AbstractLeadEditionView<Any?>
                val leadPublication = arg2
                val downloadImages = arg3 as Boolean?

                try {
                    // The field is assigned before the three bind calls run. If a later call
                    // throws, the remaining steps are skipped, but mLeadPublication still holds
                    // the new value.
                    view.mLeadPublication = leadPublication
                    view.bindLeadPublication(leadPublication)
                    view.bindLeadEditionData(leadPublication)
                    view.applyDownloadImages(leadPublication, downloadImages)
                } catch (throwable: Throwable) {
                    // The exception is tagged with a fixed source name instead of the view's
                    // class, and the original failure is attached through setInternalException.
                    val exception: ContentException = ContentException(
                        ContentException.Reason.EXCEPTION,
                        "AbstractLeadEditionView"
                    )
                    exception.setInternalException(throwable)
                    NewsstandManager.reportException(exception)
                }
            }
            3-> {
                val context = arg1 as EventEmitterImpl?
                val eventType = arg2 as String?
                val eventValues = arg3 as Map<String, Any?>?

                context!!.emit(eventType, eventValues)
            }
            4->
            {
                // The JavaScript runs in the player's own WebView, and its result reaches the
                // listener through JSResultCallback; a null listener is passed on unchanged.
                val playerContext = arg1 as ConnatixPlayer

                val command = arg2 as String
                val onJavascriptResultListener = arg3 as JSResultListener?

                playerContext.webView.evaluateJavascript(
                    command,
                    JSResultCallback(onJavascriptResultListener, 0)
                )
            }
            5->
            {
                val eventDispatcher = arg1 as AudioRendererEventListener.EventDispatcher
                // The non-null assertion on format throws NullPointerException before the
                // dispatcher is reached when arg2 is null.
                val format = arg2 as Format?
                val decoderReuseEvaluation = arg3 as DecoderReuseEvaluation?
                // The dispatcher hands the change to its listener, if it has one.
                eventDispatcher.inputFormatChanged(format!!, decoderReuseEvaluation)
            }
            6->
            {
                // The DRM error goes straight to the listener in arg2, with the window index and
                // media period id read from the dispatcher at the moment run() executes.
                val eventDispatcher = arg1 as DrmSessionEventListener.EventDispatcher
                val arg2 = arg2 as DrmSessionEventListener
                val error = arg3 as Exception
                arg2.onDrmSessionManagerError(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, error)
            }
            7->
            {
                // This works like branch 6, but the listener in arg2 is told that the downstream
                // format changed and receives the MediaLoadData.
                val dispatcher = arg1 as MediaSourceEventListener.EventDispatcher

                val arg2 = arg2 as MediaSourceEventListener

                val arg3 = arg3 as MediaLoadData
                arg2.onDownstreamFormatChanged(
                    dispatcher.windowIndex,
                    dispatcher.mediaPeriodId,
                    arg3
                )
            }
            8->
            {
                // This mirrors branch 5 for video: a null format fails the assertion before
                // inputFormatChanged is called.
                val eventDispatcher8 = arg1 as VideoRendererEventListener.EventDispatcher
                val format2 = arg2 as Format?
                val decoderReuseEvaluation2 = arg3 as DecoderReuseEvaluation?
                eventDispatcher8.inputFormatChanged(format2!!, decoderReuseEvaluation2)
            }
            9->
            {
                // Every argument here is cast nullably and handed to the static
                // ReaderManager.runStartup, so what a null does is up to that method.
                val context = arg1 as ReaderManager?
                val imeOptions = arg2 as String?
                val listener = arg3 as ReaderManager.StartupListener?
                ReaderManager.runStartup(context, imeOptions, listener)
            }
            10->
            {
                // The list and the listener are passed in the reverse order of their arguments:
                // instance, list, then listener.
                val instance = arg1 as PSContentManager?
                val contentListListener = arg2 as IContentManager.IContentListListener<*>?
                val contentList = arg3 as List<*>?
                PSContentManager.deliverContentList(instance, contentList, contentListListener)
            }
            11->
            {
                // The manager, the URI and the listener go unchanged to the static loader, which
                // handles a null of any of them.
                val context = arg1 as PSContentManager?
                var referrer = arg2 as Uri?
                val contentListener = arg3 as IContentManager.IContentListener<*>?

                    PSContentManager.loadFromUri(context, referrer, contentListener)
            }
            12->
            {
                // With a null manager the safe call skips the fetch, so nothing happens at all.
                val context = arg1 as PSContentManager?
                val messages = arg2 as String?
                val options56 = arg3 as ContentOptions?
                // Fetches and stores the edition's content; nobody waits for it.
                context?.getEdition(messages, options56, null)
            }
            13->
            {
                // Branches 13 and 14 both go through PSTTSManager; this one passes an engine name
                // string, and branch 14 passes a TTSData object instead.
                val context = arg1 as PSTTSManager?
                val engineName = arg2 as String?
                val contentListener = arg3 as IContentManager.IContentListener<*>?
                PSTTSManager.loadText(context, engineName, contentListener)
            }
            14->
            {
                val context = arg1 as PSTTSManager?
                val articleData21 = arg2 as TTSData?
                val contentListener = arg3 as IContentManager.IContentListener<*>?
                PSTTSManager.loadTtsData(context, articleData21, contentListener)
            }
            15->
            {
                // Branches 15, 16 and 17 forward to static PSEditionManager helpers, passing a
                // page collection, a download entry and an edition id respectively.
                val context = arg1 as PSEditionManager?
                val groupRequestType = arg2 as PageCollection?
                val contentListener = arg3 as IContentManager.IContentListener<*>?
                PSEditionManager.loadPageCollection(context, groupRequestType, contentListener)
            }
            16->
            {
                val context = arg1 as PSEditionManager?
                val articleData11 = arg2 as String?
                val downloadEntry2 = arg3 as DownloadEntry?
                PSEditionManager.handleDownload(context, articleData11, downloadEntry2)
            }
            17->{
                val context = arg1 as PSEditionManager?
                val editionId = arg2 as String?
                val contentListener = arg3 as IContentManager.IContentListener<*>?
                PSEditionManager.loadEdition(context, editionId, contentListener)
            }

            18->
            {
                // arg2 is cast to String and passed as the second argument of playMedia, between
                // the player and the media object.
                val context = arg1 as SimpleMediaPlayer?
                val redirectDispatcher = arg2 as String?
                val arg3 = arg3 as MediaObject?
                        PSEmbeddingManager.playMedia(context, redirectDispatcher, arg3)

            }
            // Redirects are followed by hand, one hop per pass, so relative Location headers can
            // be resolved here. The loop keeps no hop count and only ends on a non-3xx response, an
            // exception or a URL already visited.
            19->{
                // The activity is never used while redirects are resolved; it is only handed to
                // the runnable posted at the end.
                val activity = arg1 as ArticlesActivity
                var url = arg2 as String?
                val handler = arg3 as Handler

                // Follows redirects by hand until a non-redirect response; on any failure the original URL is used.
                var redirect = url
                var redirects = true
                // This set catches loops. For A to B to A, the third pass finds A already present
                // and breaks, so url keeps its starting value instead of B.
                val visited = HashSet<String?>()
                // Each pass makes at most one request. After a non-redirect response, the next
                // pass copies the last address into url and leaves the loop.
                while (true) {
                    if (!redirects) {
                        url = redirect
                        break
                    }
                    // The duplicate check runs before any connection opens, so no address is
                    // requested twice.
                    if (!visited.add(redirect)) {
                        break
                    }
                    try {
                        // A malformed or null address makes URL throw here; the catch below turns
                        // that into leaving the loop without changing url.
                        val conn = URL(redirect).openConnection() as HttpURLConnection
                        try {
                            // Automatic following is turned off so that 3xx responses reach this
                            // code with their Location header instead of being followed inside
                            // HttpURLConnection.
                            conn.instanceFollowRedirects = false
                            val responseCode = conn.responseCode
                            // Every status from 300 to 399 counts as a redirect. A missing
                            // Location header makes the assertion on the next line throw, and that
                            // ends the loop through the catch.
                            if (300 <= responseCode && responseCode < 400) {
                                val location = conn.getHeaderField("Location")!!
                                redirect = URL(URL(redirect), location).toString()
                            } else {
                                // Only a non-3xx response clears the flag, and that lets the next
                                // pass commit redirect into url.
                                redirects = false
                            }
                        } finally {
                            // The finally block closes the connection even when reading the status
                            // or the header throws.
                            conn.disconnect()
                        }
                        // After a successful request this jumps back to the top of the loop, so
                        // the break below is reached only after a caught exception.
                        continue
                    } catch (e: Exception) {
                    }
                    break
                }

                // The result is handed back through the Handler, as a runnable built with code 20,
                // the activity and the resolved URL, so the follow-up runs on the Handler's
                // thread.
                handler.post(com.sollario.reader_sdk.DispatchRunnable(20, activity, url))
            }
            20->{
                // The pullout is opened with fromBrowser set to false; branch 23 does the same on
                // the toolbar fragment.
                val activity = arg1 as TemplateReaderActivity
                val iBrowsable = arg2 as IBrowsable
                val pullout = arg3 as TemplatePullout
                activity.openPullout(iBrowsable, pullout, fromBrowser = false)
            }
            21->{
                val activity = arg1 as TemplateReaderActivity
            val name = arg2 as String
            val browser = arg3 as EditionsBrowserFragment
            // The custom view is loaded by name first, and then the page browser is shown, in that
            // order.
            activity.loadCustomView(name)
            activity.showPageBrowser(browser)
            }
            22->
            {
                // The Ref holders are read only when run() executes, so the loaded HTML is
                // whatever their elements hold at that moment rather than when this runnable was
                // built.
                val fragment = arg1 as TemplateWebViewFragment?
                val htmlInterval = arg2 as kotlin.jvm.internal.Ref.ObjectRef<*>?
                val htmlFullReaderBody = arg3 as kotlin.jvm.internal.Ref.ObjectRef<*>?

                fragment?.loadContent(htmlInterval?.element as String?, htmlFullReaderBody?.element as String?)
            }
            23->
            {
                val context = arg1 as EditionsWithToolbarFragment
                val iBrowsable = arg2 as IBrowsable
                val pullout = arg3 as TemplatePullout
                context.openPullout(iBrowsable, pullout, fromBrowser = false)
            }
            24->
            {
                val activity = arg1 as EditionsWithToolbarFragment
                val name = arg2 as String
                val browser = arg3 as EditionsBrowserFragment
                activity.loadCustomView(name)
                activity.showEditionBrowser(browser)
            }
            25->
            {
                // When configInstance is null the whole branch does nothing: no config is applied
                // and the callback is never handed on.
                val fragment = arg1 as SollaRioEditionFragment
                val userData2 = arg2 as ConfigModel?
                val iPublicationsCallback = arg3 as PublicationsCallback?

                    fragment.configInstance?.let { configInstance ->
                        try {
                            // Resources come from the application context of the ReaderManager
                            // singleton, not from the fragment.
                            val context = ReaderManagerInstance.getInstance().applicationContext
                            // The caller's ConfigModel is used as it stands only when it is
                            // non-null and the ps_useFullConfig flag is true; otherwise a model is
                            // built locally from the toolbar and settings JSON.
                            val configToUse = if (userData2 != null && context.resources.getBoolean(R.bool.ps_useFullConfig)) {
                                userData2
                            } else run {

                                // The local helper reads the whole stream as text with the default
                                // charset, and use closes the reader afterwards.
                                fun streamToString(stream: java.io.InputStream): String {
                                    return stream.bufferedReader().use { it.readText() }
                                }

                                // Raw resources win; read failures fall back to the bundled JSON file.
                                var toolbarJsonString: String? = null
                                try {
                                    // getIdentifier returns 0 when no raw resource has that name,
                                    // so the check below decides whether the raw-resource path is
                                    // tried at all.
                                    val resourceId = context.resources.getIdentifier("toolbar_archive", "raw", context.packageName)
                                    if (resourceId != 0) {
                                        context.resources.openRawResource(resourceId).use { stream ->
                                            toolbarJsonString = streamToString(stream)
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                // The asset file is read when the raw resource is missing or
                                // failed to load.
                                if (toolbarJsonString == null) {
                                    toolbarJsonString = FileManipUtils.readAssetFile(context, "toolbar_archive.json")
                                }
                                // The toolbar JSON has to parse; a parse error here jumps to the
                                // catch at the end and is reported, and no config is applied.
                                val parsedToolbar = ToolbarConfigParser(configInstance).parseToolbar(JSONObject(toolbarJsonString), true)

                                var settingsJsonString: String? = null
                                try {
                                    val resourceId = context.resources.getIdentifier("settings_menu", "raw", context.packageName)
                                    if (resourceId != 0) {
                                        context.resources.openRawResource(resourceId).use { stream ->
                                            settingsJsonString = streamToString(stream)
                                        }
                                    }
                                } catch (e: Exception) {
                                }
                                if (settingsJsonString == null) {
                                    settingsJsonString = FileManipUtils.readAssetFile(context, "settings_menu.json")
                                }

                                // If no settings JSON was found, parsedSettings stays null and the
                                // model is built without settings, unlike the toolbar.
                                val parsedSettings = settingsJsonString?.let {
                                    SettingsConfigParser(configInstance).parseSettings(JSONObject(it))
                                }


                                // The built model keeps the caller's values even when the caller's
                                // full config was not used.
                                ConfigModel(
                                    app = App(
                                        domainCode = context?.getString(R.string.ps_account_guid),
                                        appCode = fragment.appCode,
                                        theme = Theme(fragment.themeColor),
                                    ),
                                    toolbar = parsedToolbar,
                                    settings = parsedSettings,
                                    values = userData2?.values
                                )
                            }
                            // The config is applied before the reader settings are changed on the
                            // next line, so the overlay flag goes onto the config that was just
                            // applied.
                            SdkManagerInstance.sdkManager?.applyConfig(configToUse, null)


                            // The safe cast ends up null both when settings is null and when it is
                            // some other type, and in either case the flag is left alone.
                            SdkManagerInstance.sdkManager?.readerManager?.configManager?.config?.reader?.settings.let {
                                (it as? PSConfigGenericReaderSettings)?.navbarOverlayMode = true
                            }


                            // Published editions load with an empty first argument, and the
                            // ContinueLoadingListener holds on to the caller's model and callback.
                            SdkManagerInstance.sdkManager?.publishedEditionsManager?.loadPublishedEditions("", ContinueLoadingListener(userData2, iPublicationsCallback))
                        }
                        catch (t:Throwable){
                            // Failures here go through ReaderManager.reportError instead of
                            // NewsstandManager, and the fragment's class name is the source.
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    fragment.javaClass.simpleName,
                                    t
                                )
                            )
                        }
                    }

        }
            26->
            {
                val newsstandManager = arg1 as NewsstandManager?
            val pubGroupRequestType = arg2 as String
            // The Cache.Entry cast sits outside the try, while a null manager fails the assertion
            // inside it and is therefore reported.
            val cache = arg3 as Cache.Entry

                    // Any Throwable from handling the response, including the null assertion, is
                    // wrapped and reported under a fixed source name.
                    try {
                        newsstandManager!!.handlePubGroupResponse(pubGroupRequestType, cache)
                    } catch (t: Throwable) {
                        val exception: ContentException
                        exception = ContentException(
                            ContentException.Reason.EXCEPTION,
                            "PS_NewsstandManager"
                        )
                        exception.setInternalException(t)
                        NewsstandManager.reportException(exception)
                    }
            }
            else->
            {
                // The adapter is cast nullably but asserted non-null inside the try, so a null
                // adapter is reported only when the holder has an image view.
                val basicContentAdapter = arg1 as BasicContentAdapter<*>?
            val holder = arg2 as ContentViewHolder
                try {
                    // A holder without an image view is skipped entirely: no URL lookup and no
                    // image request.
                    if (holder.imageView != null) {
                        val url = basicContentAdapter!!.getImageUrl(arg3)
                    // The requested URL is stored on the view under tag_imageUrl before the load
                    // starts.
                    holder.imageView?.setTag(R.id.tag_imageUrl, url)

                // The same cover placeholder is used for the loading, fallback and error states.
                val options = com.sollario.reader_sdk.component.images.ImageOptions()
                options.placeholderResource = R.drawable.cover_placeholder
                options.fallbackResource = R.drawable.cover_placeholder
                options.errorResource = R.drawable.cover_placeholder
                // In debug mode all four scale types become MATRIX; otherwise the ImageOptions
                // defaults stay.
                if (NewsstandManager.debugMode) {
                    options.loadedScaleType = ImageView.ScaleType.MATRIX
                    options.errorScaleType = ImageView.ScaleType.MATRIX
                    options.mFallbackScaleType = ImageView.ScaleType.MATRIX
                    options.placeholderScaleType = ImageView.ScaleType.MATRIX
                }
                // Top cropping is turned on only when the view is a TopCropImageView; other image
                // views are left as they are.
                if (holder.imageView is TopCropImageView) (holder.imageView as TopCropImageView).setCroppingEnabled(
                    true
                )
                // The adapter was already asserted non-null on this path, so the call here needs
                // no second check.
                options.requestedPath = basicContentAdapter.getImagePath(arg3)
                // The LoadImageCallback keeps the adapter and the holder so that the result can be
                // tied back to this row.
                ReaderManagerInstance.getInstance().imageManager.loadImage(
                    holder.imageView,
                    url,
                    options,
                    LoadImageCallback(basicContentAdapter, holder)
                )
                        }

                }
                catch (throwable: Throwable) {
                // The exception is tagged with a fixed source name, and the original throwable is
                // attached as its internal exception.
                val exception: ContentException
                exception = ContentException(
                    ContentException.Reason.EXCEPTION,
                    "PS_BasicContentAdapter"
                )
                exception.setInternalException(throwable)
                NewsstandManager.reportException(exception)
                }
            }
        }
    }
}
