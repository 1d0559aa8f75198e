package com.velsarix.android.appmessages

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.sollario.reader_sdk.DispatchRunnable
import com.sollario.reader_sdk.component.pageprompt.AppMessagePromptRunnable
import com.velsarix.android.http.HttpClient
import com.velsarix.android.http.HttpRequest
import com.velsarix.android.http.HttpRequestBuilder
import com.velsarix.android.http.RequestType
import com.velsarix.android.models.PNAppMessage
import com.velsarix.android.util.JsonUtils
import kotlinx.serialization.builtins.ListSerializer

/**
 * Loads the in-app messages from messagesUrl and shows the first one over the app's screen once
 * an activity of the app is in the foreground. Holds the message being shown and the listener told
 * what its page reports. Loading ends once, through finishLoading (with the error, if any), which
 * hands the controller to the load callback.
 */
class AppMessageController internal constructor(
    val context: Context,
    private val messagesUrl: String?,
    private val client: HttpClient,
) : Application.ActivityLifecycleCallbacks {
    @Volatile
    var appMessage: PNAppMessage? = null
    @Volatile
    var listener: AppMessageListener? = null
    /** The message on screen, or the last one shown. */
    @Volatile
    var presenter: AppMessagePresenter? = null
    private var loadCallback: ((AppMessageController, Throwable?) -> Unit)? = null
    /** The app's activity in the foreground, or null. */
    var activity: Activity? = null
        private set
    private val main = Handler(Looper.getMainLooper())
    private val displayController = AppMessageDisplayController { message -> main.post { show(message) } }

    init {
        displayController.displayBlockers.add(NO_ACTIVITY)
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(this)
    }

    fun load(callback: (AppMessageController, Throwable?) -> Unit) {
        synchronized(this) { loadCallback = callback }
        if (messagesUrl == null) return finishLoading(null)
        val request = HttpRequest(HttpRequestBuilder(messagesUrl, RequestType.GET))
        client.execute(request, object : kotlin.jvm.functions.Function3<Int, Map<String, List<String>>, String, Unit> {
            override fun invoke(code: Int, headers: Map<String, List<String>>, body: String) {
                val messages = try {
                    JsonUtils.json.decodeFromString(ListSerializer(PNAppMessage.serializer()), body)
                } catch (e: IllegalArgumentException) {
                    return finishLoading(e)
                }
                displayController.waitingMessage = messages.firstOrNull()
                finishLoading(null)
                displayController.evaluateDisplay()
            }
        }, object : kotlin.jvm.functions.Function1<Exception?, Unit> {
            override fun invoke(e: Exception?) = finishLoading(e)
        })
    }

    fun finishLoading(error: Throwable?) {
        val callback = synchronized(this) { loadCallback.also { loadCallback = null } } ?: return
        callback(this, error)
    }

    /** On the main thread: the message's presenter is made and its window shown over the activity. */
    private fun show(message: PNAppMessage) {
        val activity = activity
        if (activity == null) {
            displayController.waitingMessage = message
            return
        }
        appMessage = message
        AppMessagePromptRunnable(1, this, message, false).run()
        DispatchRunnable(28, presenter!!, activity).run()
    }

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
        displayController.displayBlockers.remove(NO_ACTIVITY)
        displayController.evaluateDisplay()
    }

    override fun onActivityPaused(activity: Activity) {
        this.activity = null
        displayController.displayBlockers.add(NO_ACTIVITY)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        const val NO_ACTIVITY = "NoActivity"
    }
}
