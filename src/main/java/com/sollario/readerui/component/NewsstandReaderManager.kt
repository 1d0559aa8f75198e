package com.sollario.readerui.component

import android.app.Application
import com.sollario.reader_sdk.ReaderManager

/**
 * The reader manager the newsstand screens start the reader with (ReaderManagerInstance.init).
 */
open class NewsstandReaderManager(application: Application?) : ReaderManager(application)
