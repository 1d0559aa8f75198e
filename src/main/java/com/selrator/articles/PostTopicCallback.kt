package com.selrator.articles

import android.util.Log
import com.main.paywall.network.IDefaultAPIResponse
import com.main.paywall.network.IResponseListener

/**
 * Told how sending the followed topics to the account server went. The topics are already saved
 * on the device, so a failure is only logged.
 */
class PostTopicCallback : IResponseListener {
    override fun onFailure(errorMessage: String) {
        Log.w("PostTopicCallback", "Followed topics not sent: $errorMessage")
    }

    override fun onSuccess(response: IDefaultAPIResponse) {
        Log.d("PostTopicCallback", "Followed topics sent")
    }
}
