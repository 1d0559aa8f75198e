package com.dorrotro.mobile_sdk.ui.consent_variant.timer

import androidx.fragment.app.DialogFragment

/**
 * The consent prompt that is shown for a time: when its countdown ends it closes, and its button
 * (ReaderClickListener 4) ends the countdown at once.
 */
class ConsentTimerDialogFragment : DialogFragment() {

    val countdown = Countdown()

    inner class Countdown {
        /** The countdown is over: the prompt closes. */
        fun finish() {
            if (isAdded) dismissAllowingStateLoss()
        }
    }
}
