package com.velsarix.android.appmessages

import com.velsarix.android.PushSDK
import com.velsarix.android.models.PNAppMessageInteraction
import com.velsarix.android.models.PNAppMessageInternalResponse

/** Told what an in-app message's page reports: the SDK's own answers, and the user's actions. */
interface AppMessageListener {
    val owner: PushSDK

    fun onInternalResponse(response: PNAppMessageInternalResponse)

    fun onInteraction(interaction: PNAppMessageInteraction)
}
