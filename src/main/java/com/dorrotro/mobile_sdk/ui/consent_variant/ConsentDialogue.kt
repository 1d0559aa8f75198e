package com.dorrotro.mobile_sdk.ui.consent_variant

import android.app.Dialog
import android.content.Context

/** The consent dialogue; its policy link opens [policyUrl] (none: the link does nothing). */
class ConsentDialogue(context: Context, var policyUrl: String? = null) : Dialog(context)
