package com.dorrotro.mobile_sdk.ui.common

/** A tap on the consent text's privacy-policy link. */
interface OnPolicyClickListener {
    fun openLink()
}
