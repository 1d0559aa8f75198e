package com.sollario.reader_sdk.component.pageprompt

import android.widget.ImageView
import com.velsarix.android.appmessages.AppMessageController
import com.velsarix.android.appmessages.AppMessagePresenter
import com.velsarix.android.models.PNAppMessage

/**
 * Runnable picked by mode. Mode 0 passes extra to updatePageImage unchanged; other modes make the
 * presenter of the controller's in-app message and store it in the controller.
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
                val that = target as AppMessageController
                val appMessage = payload as PNAppMessage
                val appMessagePrompt = AppMessagePresenter(
                    that.activity ?: that.context,
                    appMessage,
                    that
                )
                that.presenter = appMessagePrompt
            }
        }
    }
}
