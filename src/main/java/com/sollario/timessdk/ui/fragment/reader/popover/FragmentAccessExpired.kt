package com.sollario.timessdk.ui.fragment.reader.popover

import androidx.fragment.app.Fragment

/** The reader's "access expired" popover; its close button (UiClickListener 28) asks the reader to close it. */
open class FragmentAccessExpired : Fragment()
