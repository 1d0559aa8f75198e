/*
 * Handles a failed consent request for a ConsentManager, reading and writing that manager's
 * consentType and listener. On a connection error it restores the consent type saved under the
 * user preference "consentTypeKey", and writes it back to the manager and the preferences only
 * when it differs. Any other failure is forwarded to the manager's own listener, if one is set.
 */
package com.sollario.timessdk.sdk.manager

import android.util.Log

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences

//On connection errors, fall back to the consent type stored in the user preferences
class InternalConsentListener(private val consentManager: ConsentManager) : ConsentManager.ConsentListener {
    override fun failed(e: ContentException?) {
        if(e?.error == ContentException.Reason.CONNECTION_ERROR){
            // A missing preference becomes "NONE". valueOf throws IllegalArgumentException if the
            // stored string names no ConsentType.
            val consentType = ReaderPreferences.getUserPrefs().getString("consentTypeKey", "NONE")
            val prefType = ConsentManager.ConsentType.valueOf(consentType ?: "NONE")
            // A null current type counts as NONE, so a stored "NONE" against a null type changes
            // nothing.
            if(prefType != (consentManager.consentType ?: ConsentManager.ConsentType.NONE)){
                consentManager.consentType = prefType
                ReaderPreferences.addUserPref("consentTypeKey", prefType.name)
                consentManager.listener?.let {
                    Log.d(InitConsentListener::class.java.simpleName, "consentChanged: $prefType")
                }
            }
            if(consentManager.listener != null){
                throw NullPointerException()
            }
        } else {
            // Failures other than connection errors leave the stored preference untouched.
            consentManager.listener?.let {
                it.failed(e)
                throw NullPointerException()
            }
        }
    }
}
