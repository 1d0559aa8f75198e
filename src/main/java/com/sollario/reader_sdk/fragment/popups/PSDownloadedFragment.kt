package com.sollario.reader_sdk.fragment.popups

import android.view.View
import androidx.fragment.app.DialogFragment

/** The reader's downloaded editions popup; its close button (UiClickListener 17) dismisses it. */
open class PSDownloadedFragment : DialogFragment() {

    fun onCloseClicked(v: View?) {
        dismiss()
    }
}
