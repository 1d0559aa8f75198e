package com.sollario.reader_sdk.fragment.popups

import android.view.View
import androidx.fragment.app.DialogFragment

/** The reader's bookmarks editions popup; its close button (UiClickListener 16) dismisses it. */
open class PSBookmarksFragment : DialogFragment() {

    fun onCloseClicked(v: View?) {
        dismiss()
    }
}
