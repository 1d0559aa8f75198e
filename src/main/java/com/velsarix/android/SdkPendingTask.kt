package com.velsarix.android

/** An API call held until the SDK has loaded; a task without an action does nothing. */
class SdkPendingTask(val action: ((PushSDK) -> Unit)?)
