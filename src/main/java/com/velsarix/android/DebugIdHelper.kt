package com.velsarix.android

/**
 * The target of the support action that copies the SDK's push id to the clipboard (unless the
 * app's config disables it).
 */
class DebugIdHelper(val sdk: PushSDK)
