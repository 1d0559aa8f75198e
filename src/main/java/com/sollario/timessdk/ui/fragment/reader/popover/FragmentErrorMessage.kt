package com.sollario.timessdk.ui.fragment.reader.popover

import android.app.Dialog
import androidx.fragment.app.Fragment

/** The reader's error popover; its button (UiClickListener's last kind) dismisses the error dialog. */
open class FragmentErrorMessage : Fragment() {
    var errorDialog: Dialog? = null
}
