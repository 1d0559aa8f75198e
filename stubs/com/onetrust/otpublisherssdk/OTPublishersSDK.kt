// Stand-in for the OneTrust consent SDK (publishers SDK; no registry serves it). The consent
// service cannot be reached, so a data download always ends with status 0 (failed); the preference
// center is a plain screen of the consent groups, whose choices are kept on the device.
package com.onetrust.otpublisherssdk

import android.content.Context
import android.content.Intent
import java.util.concurrent.CopyOnWriteArraySet

class OTPublishersSDK(context: Context) {
    interface OneTrustDataDownloadListener {
        fun onDownloadComplete(downLoadCompleteStatus: DownloadCompleteStatus)
    }

    private val context: Context = context.applicationContext
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The outcome of the last data download, or null before any. */
    val oneTrustDataDownloadStatus: DownloadCompleteStatus?
        get() = if (prefs.contains("download_status")) DownloadCompleteStatus(prefs.getInt("download_status", 0)) else null

    /** Downloads end at once here, so none is ever under way. */
    val isOneTrustDataDownloadInProgress: Boolean?
        get() = false

    /** Keeps the app id and tries the first download of the consent data. */
    fun initializeOneTrustPublishersSDK(domainUrl: String, appId: String) {
        prefs.edit().putString("domain_url", domainUrl).putString("app_id", appId).apply()
        download()
    }

    fun downloadOneTrustData(listener: OneTrustDataDownloadListener) {
        val status = download()
        listener.onDownloadComplete(status)
    }

    fun registerOneTrustDataDownloadListener(listener: OneTrustDataDownloadListener) {
        listeners.add(listener)
    }

    fun unRegisterOneTrustDataDownloadListener(listener: OneTrustDataDownloadListener?) {
        listeners.remove(listener)
    }

    /** The consent screen; it answers its caller with RESULT_OK once the choices are saved. */
    fun loadPreferenceCenter(showPreferenceCenter: Boolean): Intent =
        Intent(context, PreferenceCenterActivity::class.java)

    /** 1 consent given, 0 refused, -1 not asked yet. */
    fun getConsentStatusForGroupId(groupId: String): Int = prefs.getInt("group_$groupId", -1)

    /** 1 consent given, 0 refused, -1 not asked yet. */
    fun getConsentStatusForSDKId(sdkId: String): Int = prefs.getInt("sdk_$sdkId", -1)

    private fun download(): DownloadCompleteStatus {
        prefs.edit().putInt("download_status", 0).apply()
        val status = DownloadCompleteStatus(0)
        for (listener in listeners) listener.onDownloadComplete(status)
        return status
    }

    companion object {
        internal const val PREFS = "onetrust_consent"
        private val listeners = CopyOnWriteArraySet<OneTrustDataDownloadListener>()
    }
}
