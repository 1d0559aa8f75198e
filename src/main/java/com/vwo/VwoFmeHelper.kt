package com.vwo

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dorbeza.LatApp
import com.selrator.IMainApp
import kotlin.concurrent.thread

/**
 * Starts the app's VWO feature management once: its account and SDK key are in the app config,
 * the service's address in the "environment" setting [VWO_URL_KEY]. Without an address, or when the
 * settings can't be had, [vwo] stays null and no flag is evaluated.
 */
class VwoFmeHelper(private val context: Context) {

    /** Runs [onReady] on the main thread once VWO has started, or failed to. */
    fun start(onReady: () -> Unit) {
        val main = Handler(Looper.getMainLooper())
        if (vwo != null) return onReady()
        val url = context.getSharedPreferences(LatApp.ENVIRONMENT_PREFS, Context.MODE_PRIVATE).getString(VWO_URL_KEY, null)
        val config = (context.applicationContext as IMainApp).configManager.appConfig as com.config.AppConfig
        if (url == null || config.vwoSdkKey == null) return onReady()
        thread {
            vwo = VWO.init(context, url, config.vwoAccountId, config.vwoSdkKey)
            main.post(onReady)
        }
    }

    companion object {
        const val VWO_URL_KEY = "vwo_url"

        /** The started client; null until start has succeeded. */
        @JvmStatic
        var vwo: VWO? = null

        /** The games (by lowercase title) that have the Smart Friends feature. */
        val smartFriendsGames = setOf("crossword", "word search")
    }
}
