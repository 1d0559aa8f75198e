package com.quadator.connatixplayersdk.internal.omsdk

import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebView

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.iab.omid.library.connatix.Omid
import com.iab.omid.library.connatix.adsession.AdSessionConfiguration
import com.iab.omid.library.connatix.adsession.AdSessionContext
import com.iab.omid.library.connatix.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.connatix.adsession.Partner
import com.iab.omid.library.connatix.adsession.a_2
import com.iab.omid.library.connatix.devicevolume.d_2
import com.iab.omid.library.connatix.internal.h
import com.iab.omid.library.connatix.utils.c_2

/**
 * Holds at most one ad session, bound to the given WebView. activate must run before
 * startAdSession, and addFriendlyObstruction needs a started session.
 */
internal class OMService(val context: Context, val webView: WebView) {

    var adSession: a_2? = null

    companion object {
        /**
         * Builds the Partner and throws IllegalArgumentException if the name or the version string
         * is empty.
         */
        @Throws(OMServiceException::class)
        fun createPartner(): Partner {
            return try {
                val versionName = "4.4.8"

                if (TextUtils.isEmpty("Connatix")) {
                    throw IllegalArgumentException("Name is null or empty")
                }
                if (TextUtils.isEmpty(versionName)) {
                    throw IllegalArgumentException("Version is null or empty")
                }
                Partner()
            } catch (e: PackageManager.NameNotFoundException) {
                val exceptionMessage = "Could not get version name"
                Logger.log(LogLevel.ERROR, "OMService", exceptionMessage)
                throw OMServiceException(exceptionMessage)
            }
        }
    }

    @Throws(OMServiceException::class)
    fun activate() {
        val omid = Omid.a
        // A second call throws instead of registering the lifecycle callbacks again.
        if (omid.a) {
            throw OMServiceException("OM SDK is already active")
        }
        val applicationContext = context.applicationContext ?: throw IllegalArgumentException("Application Context cannot be null")
        if (!omid.a) {
            omid.a = true
            val volumeManager = h.a()
            val volumeState = volumeManager.b
            val volumeObserver = d_2(Handler(), applicationContext, com.iab.omid.library.connatix.devicevolume.a_2(), volumeManager)
            volumeManager.c = volumeObserver
            val lifecycleCallbacks = com.iab.omid.library.connatix.internal.b_2.d
            // Callbacks are registered only when the context is an Application; any other context
            // leaves them unregistered.
            if (applicationContext is Application) {
                applicationContext.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            }
            com.iab.omid.library.connatix.utils.a_2.a = applicationContext.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
            val previousWindowManager = c_2.a_4
            c_2.c = applicationContext.resources.displayMetrics.density
            c_2.a_4 = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            com.iab.omid.library.connatix.utils.e.a(applicationContext)
            val contextHolder = com.iab.omid.library.connatix.internal.f.b
            contextHolder.a = applicationContext.applicationContext
            val appStateTracker = com.iab.omid.library.connatix.internal.a_2.f
            val appStateObserver = appStateTracker.d
            // This flag ensures the state observer is registered and initialised only once per
            // process.
            if (!appStateTracker.c) {
                if (applicationContext is Application) {
                    applicationContext.registerActivityLifecycleCallbacks(appStateObserver)
                }
                appStateObserver.c = appStateTracker
                appStateObserver.a = true
                // getMyMemoryState fills the info for this process. Only IMPORTANCE_FOREGROUND
                // counts as foreground, so a visible but non-foreground process starts as
                // background.
                val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(runningAppProcessInfo)
                appStateObserver.b = runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                appStateTracker.e = appStateObserver.b
                appStateTracker.c = true
            }
        }
        val omService = this.javaClass.simpleName
        Logger.log(LogLevel.DEBUG, omService, "Activated OM SDK")
    }

    @Throws(OMServiceException::class)
    fun addFriendlyObstruction(view: View) {
        val adSession = adSession ?: throw OMServiceException("No OMID ad session is started")
        val obstructions = adSession.b
        // When the session's f flag is set, the view is dropped without an error.
        if (adSession.f) {
            return
        }
        // A reason that does not match the session's pattern throws before anything is added.
        if (!a_2.h_2.matcher("IMA Ad Container").matches()) {
            throw IllegalArgumentException("FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space")
        }
        var existing: com.iab.omid.library.connatix.internal.e? = null
        // Views are compared by identity, so adding the same view twice stores it once.
        for (obstruction in obstructions) {
            if (obstruction.a.get() === view) {
                existing = obstruction
                break
            }
        }
        if (existing == null) {
            // Every obstruction added here gets the purpose OTHER.
            obstructions.add(com.iab.omid.library.connatix.internal.e(view, FriendlyObstructionPurpose.OTHER))
        }
    }

    @Throws(OMServiceException::class)
    fun startAdSession(omServiceListener: OMServiceListener) {
        // Errors from the inner block are wrapped twice, giving "Unable to instantiate ad session:
        // ...Could not start OMID ad session: ...".
        try {
            val partner = createPartner()
            val webViewLocal: WebView = webView ?: throw IllegalArgumentException("WebView is null")
            val adSessionContext = AdSessionContext(partner, webViewLocal)
            val adSessionConfiguration = AdSessionConfiguration()
            try {
                val omid = Omid.a
                // Calling this before activate() ends in an OMServiceException that wraps this
                // IllegalStateException.
                if (!omid.a) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                val session = a_2(adSessionConfiguration, adSessionContext)
                // The field is set before b and c run, so if either throws, adSession still refers
                // to the new session.
                adSession = session
                session.b(webViewLocal)
                adSession?.c()
                // The listener is notified only after both session calls succeed.
                omServiceListener.onAdSessionStarted()
                val omService = this.javaClass.simpleName
                Logger.log(LogLevel.DEBUG, omService, "Started OMID ad session")
            } catch (e: Exception) {
                throw OMServiceException("Could not start OMID ad session: $e")
            }
        } catch (th: Exception) {
            throw OMServiceException("Unable to instantiate ad session: $th")
        }
    }
}
