package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.selrator.PublicationsCallback
import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.PublishedEditionsListener

/**
 * Goes on once the published editions have loaded after the config (config) was applied: the
 * callback is told of the editions; a failure is reported.
 */
class ContinueLoadingListener(val config: ConfigModel?, val callback: PublicationsCallback?) : PublishedEditionsListener {

    override fun onPublishedEditionsLoaded(model: PublishedEditionsModel?) {
        callback?.onPublicationsLoaded(model)
    }

    override fun failed(exception: ContentException?) {
        ReaderManager.reportError(exception)
    }
}
