package com.sollario.readerui.component

import android.app.Application
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.sharing.PSSharingManager
import com.sollario.timessdk.sdk.manager.SdkReaderManager
import com.sollario.readerui.component.sharing.NewsstandSharingManager

/**
 * The reader manager the newsstand screens start the reader with (ReaderManagerInstance.init).
 * Its sharing manager shares bookmarks and search results.
 */
open class NewsstandReaderManager(application: Application?) : SdkReaderManager(application) {
    override fun createSharingManager(owner: IReaderManager?): PSSharingManager? = NewsstandSharingManager()
}
