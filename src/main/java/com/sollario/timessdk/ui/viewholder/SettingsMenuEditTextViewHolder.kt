package com.sollario.timessdk.ui.viewholder

import android.view.View
import app.popover.callbacks.ReaderClickListener
import com.freerange360.mpp.NYDN.R

/**
 * A settings menu row with a text field; its clear button empties the field (ReaderClickListener 6).
 */
class SettingsMenuEditTextViewHolder(view: View, listener: View.OnClickListener?) : SettingsMenuButtonViewHolder(view, listener) {

    /** The row's text field. */
    @JvmField var editText: View? = null

    override fun init(view: View?) {
        super.init(view)
        editText = view?.findViewById(R.id.menu_edit_et)
        view?.findViewById<View>(R.id.menu_clear_iv)?.setOnClickListener(ReaderClickListener(this, 6))
    }
}
