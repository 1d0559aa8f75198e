package com.sollario.timessdk.sdk.manager

import android.app.Application
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.automation.PSAutoCleaner
import com.sollario.reader_sdk.component.security.PSSecurityManager

/**
 * The reader as the SDK runs it: the SDK's own security manager and edition manager (its
 * auto-cleaner) in place of the reader's.
 */
open class SdkReaderManager(application: Application) : ReaderManager(application) {
    override fun createSecurityManager(owner: IReaderManager?): PSSecurityManager {
        return SdkSecurityManager(owner)
    }

    /** The SDK's edition manager deletes its downloaded editions. */
    override fun createAutoCleaner(owner: IReaderManager?): PSAutoCleaner = SdkEditionManager(owner!!)
}
