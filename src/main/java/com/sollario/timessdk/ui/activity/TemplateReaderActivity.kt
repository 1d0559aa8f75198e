package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.Edition
import com.sollario.timessdk.util.ListEditionsListener

/**
 * The reader of template editions: the screen that hosts the template reader fragment the reader
 * was opened with (ReaderManager.loadReader names it).
 */
open class TemplateReaderActivity : ReaderContainerActivity() {

    companion object {
        /**
         * Gives the editions browser the editions of the editions list feed; the callback gets
         * null when the list cannot be had.
         */
        @JvmStatic
        fun fetchEditionsForBrowser(activity: TemplateReaderActivity, callback: Listeners.SimpleResult) {
            try {
                val requested = SdkManagerInstance.getInstance()?.downloadListEditions(object : ListEditionsListener {
                    override fun onEditions(list: List<Edition>?) {
                        activity.runOnUiThread { callback.result(list?.let { ArrayList(it) }) }
                    }

                    override fun failed(e: ContentException?) {
                        ReaderManager.reportError(e)
                        activity.runOnUiThread { callback.result(null) }
                    }
                }) ?: false
                if (!requested) callback.result(null)
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, activity.javaClass.simpleName, t))
            }
        }
    }
}
