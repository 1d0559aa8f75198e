package com.sollario.timessdk.sdk.manager

import android.app.Application
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.automation.PSAutoCleaner
import com.sollario.reader_sdk.component.bookmarks.PSBookmarkManager
import com.sollario.reader_sdk.component.security.PSSecurityManager
import com.sollario.reader_sdk.component.tracking.PSTrackingManager
import com.sollario.timessdk.sdk.manager.tracking.SdkTrackingManager

/**
 * The reader as the SDK runs it: the SDK's own security, edition (auto-clean), bookmark and
 * tracking managers in place of the reader's.
 */
open class SdkReaderManager(application: Application?) : ReaderManager(application) {
    override fun createSecurityManager(owner: IReaderManager?): PSSecurityManager {
        return SdkSecurityManager(owner)
    }

    override fun createAutoCleaner(owner: IReaderManager): PSAutoCleaner = SdkEditionManager(owner)

    override fun createTrackingManager(owner: IReaderManager): PSTrackingManager = SdkTrackingManager(owner)

    override fun createBookmarkManager(owner: IReaderManager): PSBookmarkManager = SdkBookmarkManager(owner)
}
