// Stand-in for the OneTrust consent SDK: how a consent data download ended (1 done, 0 failed).
package com.onetrust.otpublisherssdk

class DownloadCompleteStatus(val downloadCompleteStatus: Int?) {
    override fun toString() = "DownloadCompleteStatus($downloadCompleteStatus)"
}
