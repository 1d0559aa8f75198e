/*
 * Wraps the OM SDK so an IMA ad WebView can be measured. `activate` must run once before
 * `startAdSession`, otherwise starting throws. Starting builds a partner and an HTML session
 * context for the WebView, finishes any previous session, then creates, registers, starts and
 * stores a new one and notifies the listener. The stored `adSession` is shared state:
 * `addFriendlyObstruction` needs it to be set, and `finishAdSession` clears it.
 */
package com.quadator.connatixplayersdk.internal.omsdk

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.webkit.WebView

import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.iab.omid.library.connatix.Omid
import com.iab.omid.library.connatix.adsession.AdSession
import com.iab.omid.library.connatix.adsession.AdSessionConfiguration
import com.iab.omid.library.connatix.adsession.AdSessionContext
import com.iab.omid.library.connatix.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.connatix.adsession.Owner
import com.iab.omid.library.connatix.adsession.Partner

internal class OMService(val context: Context, val webView: WebView) {

    /**
     * Null before the first start and after finishAdSession; at most one session is held at a
     * time.
     */
    var adSession: AdSession? = null

    companion object {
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
                Partner.createPartner("Connatix", versionName)
            } catch (e: PackageManager.NameNotFoundException) {
                val exceptionMessage = "Could not get version name"
                Logger.log(LogLevel.ERROR, "OMService", exceptionMessage)
                throw OMServiceException(exceptionMessage)
            }
        }
    }

    @Throws(OMServiceException::class)
    fun activate() {
        // A second call throws instead of activating again.
        if (Omid.isActive()) {
            throw OMServiceException("OM SDK is already active")
        }
        // The SDK is activated with the application context, not the context object passed in.
        val applicationContext = context.applicationContext ?: throw IllegalArgumentException("Application Context cannot be null")
        Omid.activate(applicationContext)
        val omService = this.javaClass.simpleName
        Logger.log(LogLevel.DEBUG, omService, "Activated OM SDK")
    }

    @Throws(OMServiceException::class)
    fun addFriendlyObstruction(view: View) {
        val adSession = adSession ?: throw OMServiceException("No OMID ad session is started")
        // Every obstruction added here gets the purpose OTHER; a finished session ignores it.
        adSession.addFriendlyObstruction(view, FriendlyObstructionPurpose.OTHER, "IMA Ad Container")
    }

    @Throws(OMServiceException::class)
    fun startAdSession(omServiceListener: OMServiceListener) {
        try {
            val partner = createPartner()
            val webViewLocal: WebView = webView ?: throw IllegalArgumentException("WebView is null")
            val adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webViewLocal, null, "")
            // Both owner arguments are JAVASCRIPT, so the ad's web content owns these events
            // rather than native code.
            val adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(Owner.JAVASCRIPT, Owner.JAVASCRIPT, false)
            // Errors are wrapped twice, once here and once by the outer catch. For example, an
            // inactive SDK reaches the caller as "Unable to instantiate ad session:
            // …OMServiceException: Could not start OMID ad session:
            // java.lang.IllegalStateException: Method called before OM SDK activation".
            try {
                if (!Omid.isActive()) {
                    throw IllegalStateException("Method called before OM SDK activation")
                }
                // The previous session is finished before the new one is created, so it stays
                // finished even if creation then fails.
                finishAdSession()
                val session = AdSession.createAdSession(adSessionConfiguration, adSessionContext)
                // The field is set before registerAdView and start run, so if either throws,
                // adSession still refers to the new session.
                adSession = session
                session.registerAdView(webViewLocal)
                adSession?.start()
                // The listener is notified only after start returned without throwing.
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

    /**
     * Ends the current session, if any; a new one can then be started.
     */
    fun finishAdSession() {
        // Without a session this returns quietly. After it runs, addFriendlyObstruction throws
        // until another session is started.
        val session = adSession ?: return
        session.finish()
        adSession = null
        Logger.log(LogLevel.DEBUG, this.javaClass.simpleName, "Finished OMID ad session")
    }
}
