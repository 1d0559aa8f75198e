package com.quadator.connatixplayersdk.external

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.dispatch.DispatchRunnable
import app.dispatch.SwitchTask
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.freerange360.mpp.NYDN.R
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.extensions.UpdateConnectionTypeListener
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerControllerDelegate
import com.quadator.connatixplayersdk.internal.managers.WebPlayerInterface
import com.quadator.connatixplayersdk.internal.models.ConnectionType
import com.quadator.connatixplayersdk.internal.models.FriendlyObstruction
import com.quadator.connatixplayersdk.internal.omsdk.OMService
import com.quadator.connatixplayersdk.internal.omsdk.OMServiceException
import java.lang.ref.WeakReference

/**
 * The player view: a web view that renders the player page (it calls back through the
 * "androidSDKInterface" bridge), with the ad containers of the page's ads laid over it, and the
 * viewability measurement of both.
 */
open class ConnatixPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), IMAPlayerControllerDelegate {

    /**
     * A completion waiting for the page to take a value (such as a connection type).
     */
    internal class ConsoleListener(val listener: UpdateConnectionTypeListener?, val value: Int)

    val webView: WebView = WebView(context)
    internal val openMeasurementService: OMService = OMService(context, webView)

    /** Set once the page has rendered the player; events asked for before that wait in eventsToListenTo. */
    var isPlayerRendered: Boolean = false
    val eventsToListenTo: MutableList<EventType> = mutableListOf()
    var backStackListener: WeakReference<ConnatixPlayerListener>? = null
    var eventCallback: ((PlayerEvent) -> Unit)? = null

    /** Package name told to the page instead of the app's own, when set. */
    var customPackageName: String? = null
    /** Serving environment of the player scripts, for testing; null is production. */
    var servingDebugEnvironment: String? = null

    val imaPlayerControllers: MutableList<IMAPlayerController> = mutableListOf()
    internal val jsConsoleListenerQueue: MutableList<ConsoleListener> = mutableListOf()
    /** Views over the player waiting for the measurement session to start. */
    internal val friendlyObstructions: MutableList<FriendlyObstruction> = mutableListOf()

    /** True while a measurement session runs. */
    val isAdSessionStarted: Boolean
        get() = openMeasurementService.adSession != null

    /** The web view's user agent, which the page is told. */
    val userAgent: String?
        get() = webView.settings.userAgentString

    init {
        val layout = RelativeLayout(context)
        layout.id = R.id.connatixRelativeLayout
        layout.addView(webView, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        configureWebView()
        try {
            openMeasurementService.activate()
        } catch (e: OMServiceException) {
            // Another player already activated measurement for the process.
            Logger.log(LogLevel.DEBUG, "ConnatixPlayer", e.message ?: "OM SDK is already active")
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun configureWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.addJavascriptInterface(WebPlayerInterface(this), "androidSDKInterface")
    }

    /** Loads the Elements player page for this config into the web view (app.dispatch.SwitchTask 18). */
    fun configurePlayer(config: ElementsConfig) {
        Handler(Looper.getMainLooper()).post(SwitchTask(18, this, config))
    }

    /** Builds the Playspace player page for this config (app.dispatch.SwitchTask 19). */
    fun configurePlayer(config: PlayspaceConfig) {
        Handler(Looper.getMainLooper()).post(SwitchTask(19, this, config))
    }

    /**
     * A view of the app laid over the player, which viewability measurement is to ignore: handed to
     * the running session, else kept until one starts (app.dispatch.SwitchTask 17).
     */
    fun addFriendlyObstruction(view: ViewGroup) {
        Handler(Looper.getMainLooper()).post(SwitchTask(17, this, view))
    }

    /** The current network connection, as the number the page expects. */
    fun currentConnectionType(): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        val type = when {
            capabilities == null -> ConnectionType.UNKNOWN
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR_UNKNOWN
            else -> ConnectionType.UNKNOWN
        }
        return type.value
    }

    /**
     * Forwards a player event from the page; before the player has rendered, the event waits in
     * eventsToListenTo.
     */
    fun listenToEvent(event: EventType) {
        if (!isPlayerRendered) {
            if (event !in eventsToListenTo) eventsToListenTo.add(event)
            return
        }
        webView.evaluateJavascript(
            "window.player.on('${event.value}', function(data) {" +
                "window.androidSDKInterface.getPlayerEvent('${event.value}', JSON.stringify(data));" +
                "});", null
        )
    }

    /**
     * Runs a script on the page; callback gets the error the script threw, or null. The oldest
     * waiting completion in jsConsoleListenerQueue belongs to this script and is taken off the
     * queue; on success it is told here.
     */
    internal fun onDispatchWebView(script: String, callback: (Exception?) -> Unit) {
        val wrapped = "(function(){try{$script return null;}catch(e){return String(e);}})();"
        DispatchRunnable(4, this, wrapped, JSResultListener { result ->
            val error = if (result == null || result == "null") null else Exception(result.trim('"'))
            val waiting = if (jsConsoleListenerQueue.isEmpty()) null else jsConsoleListenerQueue.removeAt(0)
            if (error == null) waiting?.listener?.onComplete(null)
            callback(error)
        }).run()
    }

    internal fun onForwardErrorToUser(error: Exception, completion: UpdateConnectionTypeListener?) {
        Logger.log(LogLevel.ERROR, "ConnatixPlayer", error.message ?: error.toString())
        completion?.onComplete(error)
    }

    /** Hands the waiting views to the measurement session that has just started. */
    internal fun flushFriendlyObstructions() {
        for (obstruction in friendlyObstructions) {
            try {
                openMeasurementService.addFriendlyObstruction(obstruction.view)
            } catch (e: Exception) {
                Logger.log(LogLevel.ERROR, "ConnatixPlayer", "Failed to add friendly obstruction: $e")
            }
        }
        friendlyObstructions.clear()
    }

    // START - IMAPlayerControllerDelegate
    override fun onRequestAd(adTagURL: String, playerId: String) {
        imaPlayerControllers.firstOrNull { it.playerId == playerId }?.requestAds(adTagURL)
    }

    override fun onEvent(eventType: String, payload: String) {
        webView.evaluateJavascript(
            "window.player._internals.externalAdService.emit('$eventType', $payload);", null
        )
    }

    override fun onAdDestroyed(playerId: String) {
        imaPlayerControllers.removeAll { it.playerId == playerId }
    }

    override fun onAdHidden(adContainer: ViewGroup, playerId: String) {
        Logger.log(LogLevel.DEBUG, "ConnatixPlayer", "Ad hidden for $playerId")
    }
    // END - IMAPlayerControllerDelegate
}
