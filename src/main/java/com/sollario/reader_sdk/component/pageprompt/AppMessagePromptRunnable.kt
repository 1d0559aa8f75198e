package com.sollario.reader_sdk.component.pageprompt

import android.widget.ImageView
import com.velsarix.android.PushSDK
import com.velsarix.android.appmessages.l
import com.velsarix.android.appmessages.l0_2
import com.velsarix.android.appmessages.m
import com.velsarix.android.appmessages.n_2
import com.velsarix.android.models.PNAppMessage

/**
 * Runnable picked by mode. Mode 0 passes extra to updatePageImage unchanged; other modes hand its
 * inverse to l0_2.
 */
class AppMessagePromptRunnable(
    val mode: Int,
    val target: Any?,
    val payload: Any?,
    val extra: Boolean) : Runnable {

    override fun run() {
        when (mode){
            0 -> {
                PSPageSelectPrompt.updatePageImage(
                    target as PSPageSelectPrompt,
                    payload as ImageView,
                    extra
                )
            }
            else -> {
                val that = target as n_2
                val appMessage = payload as PNAppMessage
                val appMessagePrompt = l0_2(
                    that.j,
                    appMessage,
                    PushSDK.t,
                    PushSDK.r,
                    PushSDK.s,
                    that.a.l,
                    that.a.k.a.e(),
                    !extra
                )
                // t and u are set before the prompt is stored in that.c, so it is only published
                // with both already in place.
                appMessagePrompt.t = l(appMessagePrompt,that,appMessage)
                appMessagePrompt.u = m(that,appMessage)
                that.c = appMessagePrompt
            }
        }
    }
}
