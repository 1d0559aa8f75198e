/*
 * Handles a failed consent request during initialisation. It logs under its own class name, then
 * passes the ContentException, which may be null, to ReaderManager.reportError.
 */
package com.sollario.timessdk.sdk.manager

import android.util.Log

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

class InitConsentListener : ConsentManager.ConsentListener {
    override fun failed(e: ContentException?) {
        Log.e(InitConsentListener::class.java.simpleName, "consent failed: ")
        ReaderManager.reportError(e)
        throw NullPointerException()
    }
}
