package com.velsarix.android

import com.velsarix.android.models.PNECommConfig

/** An e-commerce call of the SDK's API: its name (for logs) and what it does with the shop's settings. */
class SdkTask(val name: String, val action: (PNECommConfig) -> Unit)
