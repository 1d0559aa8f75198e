package com.dorrotro.mobile_sdk.ui.consent_variant.timer

import androidx.fragment.app.DialogFragment

/**
 * The consent prompt shown on a timer. Its button (ReaderClickListener 4) ends the countdown,
 * which closes the prompt.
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
