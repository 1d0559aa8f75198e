package com.sollario.timessdk.sdk

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.utilities.Listeners

/**
 * Ends "delete everything": once the reader has deleted its template editions the SDK forgets
 * the editions it kept, and the listener is told on the activity's UI thread.
 */
class DeleteEverythingCallback(
    private val listener: Listeners.CompleteFailedListener,
    private val sdkManager: SdkManager,
    private val activity: AppCompatActivity
) : IContentManager.IContentListListener<List<PageCollection>> {

    override fun deliverContent(content: List<PageCollection>?) {
        try {
            sdkManager.editionCache?.clear()
            sdkManager.application?.getSharedPreferences("lowResEditions", Context.MODE_PRIVATE)?.edit()?.clear()?.commit()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
        activity.runOnUiThread { listener.complete() }
    }

    override fun failed(e: ContentException?) {
        ReaderManager.reportError(e)
        activity.runOnUiThread { listener.failed() }
    }
}
