package com.velsarix.android

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import com.selrator.SwitchRunnable
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.enums.PNExitReason
import com.velsarix.android.enums.PNSubscriberStatus
import com.velsarix.android.http.HttpClient
import com.velsarix.android.models.PNApplicationConfig
import com.velsarix.android.networking.ConnectionRestoredNotifier
import com.velsarix.android.providers.ConfigProvider
import com.velsarix.android.session.PNSessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The push and in-app message SDK. [setUp] makes the one instance and loads the application
 * config; API calls made before the SDK has loaded wait in [pendingActions] and run once it has.
 * Events go to eventEndpoint, the config comes from configUrl and the in-app messages from
 * messagesUrl; with none set nothing leaves the device.
 */
class PushSDK internal constructor(
    val context: Context,
    eventEndpoint: String?,
    configUrl: String?,
    messagesUrl: String?,
    val debugLogging: Boolean,
) {
    companion object {
        /** The SDK set up for the running application, or null before setUp. */
        @Volatile
        @JvmStatic
        var instance: PushSDK? = null
            internal set

        /** The e-commerce and push APIs, for the app and its in-app message pages. */
        @JvmField
        val ecomm = EComm()
        @JvmField
        val pushNotifications = PushNotifications()

        /** API calls waiting for the SDK to load, run in order by SdkLoadedHandler. */
        internal val pendingActions: MutableList<(PushSDK) -> Unit> = ArrayList()

        @JvmStatic
        fun setUp(context: Context, eventEndpoint: String?, configUrl: String?, messagesUrl: String?, debugLogging: Boolean): PushSDK =
            synchronized(this) {
                instance?.takeIf { it.context === context.applicationContext }
                    ?: PushSDK(context.applicationContext, eventEndpoint, configUrl, messagesUrl, debugLogging).also {
                    instance = it
                    it.start()
                }
            }

        /** Runs action now when the SDK has loaded, else once it has. */
        internal fun run(action: (PushSDK) -> Unit) {
            val sdk = synchronized(this) {
                val sdk = instance
                if (sdk == null || !sdk.loaded) {
                    pendingActions.add(action)
                    return
                }
                sdk
            }
            action(sdk)
        }

        /** Runs the task's action now when the SDK has loaded, else once it has. */
        fun runPendingTask(task: SdkPendingTask) {
            task.action?.let { run(it) }
        }

        /** Runs an e-commerce task with the shop settings of the current application config. */
        fun execute(task: SdkTask) {
            val sdk = instance ?: return Log.warn("${task.name} was called before the SDK was set up")
            if (sdk.debugLogging) Logger.debug("Running ${task.name}")
            sdk.appConfigLoader.load(EcommConfigValidator(task.action), ErrorReporter(sdk))
        }

        /** The id the push service gave this device, or null. */
        @JvmStatic
        fun getPushSdkId(): String? = instance?.settingsManager?.subscriberId
    }

    private val client = HttpClient()
    internal val settingsManager: PNSettingsManager = SettingsManagerFactory.CREATOR(context)
    internal val configProvider = ConfigProvider(settingsManager.store, settingsManager.json)
    internal val appConfigLoader = AppConfigLoader(configProvider, configUrl, client)
    internal val eventTracker = EventTracker(settingsManager, eventEndpoint, client)
    internal val sessionManager = PNSessionManager(context, settingsManager, configProvider, eventTracker, SessionStateNotifier())
    private val subscriberTimer = PeriodicTimer(SubscriberStateEvaluator(this), 60L, true, false)
    private val scope = CoroutineScope(Dispatchers.Default)
    val logger = PNLogger(debugLogging)
    private val messages = AppMessageController(context, messagesUrl, client)

    @Volatile
    var appMessageController: AppMessageController? = null
    @Volatile
    var loaded = false
    @Volatile
    var isConfigured = false
    var exitReason: PNExitReason? = null

    private fun start() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        connectivity?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                ConnectionRestoredNotifier.notifySubscribers()
            }
        })
        subscriberTimer.start()
        // The session timers follow the app to the foreground and back (registered on the main thread).
        Handler(Looper.getMainLooper()).post(SwitchRunnable(this, 19))
        appConfigLoader.load(AppConfigLoadedHandler(this), ErrorReporter(this))
    }

    /**
     * The first config: the SDK is configured unless the user denied or dismissed the push
     * prompt, session tracking starts, and app messages load (at most 15 seconds), after which
     * the waiting API calls run.
     */
    fun handleSDKAppConfigInitialLoadCompleted(config: PNApplicationConfig) {
        when (settingsManager.getSubscriberStatus()) {
            PNSubscriberStatus.DENIED -> {
                isConfigured = false
                exitReason = PNExitReason.PERMISSIONS_DENIED
            }
            PNSubscriberStatus.DISMISSED -> {
                isConfigured = false
                exitReason = PNExitReason.PERMISSIONS_DISMISSED
            }
            else -> isConfigured = true
        }
        onConfigLoaded(config)
        val controller = messages
        appMessageController = controller
        controller.load(ControllerLoadCallback(SdkLoadedHandler(this, config)))
        scope.launch { LoadTimeoutTask(this@PushSDK)() }
    }

    /** A newly loaded config is kept and its session settings applied. */
    fun onConfigLoaded(config: PNApplicationConfig) {
        configProvider.configStore.setConfig(config)
        SessionConfigHandler(this)(config)
    }

    fun handleError(e: Throwable) {
        Log.error("PushSDK error: $e")
    }
}
