package com.velsarix.android.providers

import java.io.File

/**
 * Told how a remote file load ended, on the thread that ran it.
 */
interface RemoteFileListener {
    fun onLoaded(file: File)

    fun onFailed(e: Exception)
}
