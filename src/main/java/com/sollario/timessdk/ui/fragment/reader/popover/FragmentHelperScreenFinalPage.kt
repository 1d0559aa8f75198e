package com.sollario.timessdk.ui.fragment.reader.popover

import android.view.View
import app.popover.callbacks.ReaderClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.fragment.BaseFragment

/**
 * The helper (tutorial) screens' last page: its button closes the helper screens
 * (ReaderClickListener 0).
 */
class FragmentHelperScreenFinalPage : BaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_helper_screen_final_page

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        rootView?.findViewById<View>(R.id.helperScreen_closeButton)?.setOnClickListener(ReaderClickListener(this, 0))
    }
}
