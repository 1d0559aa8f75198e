/*
 * Takes a config delivered by the content manager, carries several settings over from the config
 * the config manager currently holds, stores the new config and then caches its resources. The
 * completion function runs once caching finishes, whether it succeeds or fails. Delivery failures
 * and thrown errors are wrapped in a ContentException and reported through NewsstandManager.
 */
package com.sollario.readerui.component

import app.dispatch.SwitchFunction0
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.utilities.Listeners

/**
 * Applies a newly loaded config, keeping some values of the current one, and caches its resources
 */
class ConfigContentListener(private val completion: SwitchFunction0) :
    IContentManager.IContentListener<IContent> {
    override fun deliverContent(content: IContent?) {
        val config = content as PSConfig?
        try {

            ReaderManagerInstance.getInstance()?.configManager?.let {
                try {
                    //Store existing config
                    val prev = it.getConfig()
                    // Values are carried over only when both an old and a new config exist; with
                    // no previous config the new one is stored unchanged.
                    if (prev != null && config != null) {
                        //Copy off the Show Edition/download Button setting
                        val prevReader = prev.reader
                        if (prevReader != null) {
                            val showEditionDownloadOnRead = prevReader.showEditionDownloadOnRead
                            config.reader?.showEditionDownloadOnRead = showEditionDownloadOnRead
                        }
                        config.forceSinglePageMode = prev.forceSinglePageMode
                        //Settings object
                        val readerConfig = config.reader
                        val psConfigGenericViewSettings: PSConfigGenericViewSettings? =
                            readerConfig?.settings

                        // Broadsheet and advert are copied only when the view settings are reader
                        // settings; for any other settings type the cast yields null and both stay
                        // as loaded.
                        val psConfigGenericReaderSettings: PSConfigGenericReaderSettings? =
                            if (psConfigGenericViewSettings is PSConfigGenericReaderSettings)
                                psConfigGenericViewSettings else null

                        psConfigGenericReaderSettings?.broadsheet = it.isBroadsheet
                        psConfigGenericReaderSettings?.advert = it.advert
                    }
                } catch (error: Throwable) {
                    // A failure while copying is only printed, so the new config is still stored
                    // and cached below.
                    error.printStackTrace()
                }

                //store the new config
                it.setConfig(config)

                // Caching starts only after setConfig, and the completion is invoked from this
                // listener alone, for both outcomes.
                ReaderManagerInstance.getInstance()?.getContentManager()
                    ?.cacheConfigResources(
                        config,
                        object : Listeners.CompleteFailedListener {
                            override fun complete() {
                                completion.invoke()
                            }

                            override fun failed() {
                                completion.invoke()
                            }
                        })
            }
        } catch (throwable: Throwable) {

            // Errors outside the copy step, such as from setConfig or the caching call, are
            // wrapped with the manager tag and reported instead of thrown.
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
            contentException.setInternalException(throwable)
            NewsstandManager.reportException(contentException)

        }
    }

    /**
     * A failed delivery only reports the error; no config is stored and completion is not invoked
     * here.
     */
    override fun failed(error: ContentException) {
        //Unable to attain config

        val contentException =
            ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG)
        contentException.setInternalException(error)
        NewsstandManager.reportException(contentException)

    }
}
