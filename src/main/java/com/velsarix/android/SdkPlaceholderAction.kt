/*
 * Singleton action over PushSDK whose body builds an SdkPendingTask from null for
 * PushSDK.runPendingTask.
 */
package com.velsarix.android

object SdkPlaceholderAction : Function1<PushSDK, Unit> {
    override fun invoke(sdk: PushSDK) {
        PushSDK.runPendingTask(SdkPendingTask(null).apply {
            throw NullPointerException()
        })
    }

}
