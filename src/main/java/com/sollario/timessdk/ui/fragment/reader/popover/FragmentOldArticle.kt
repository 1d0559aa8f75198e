package com.sollario.timessdk.ui.fragment.reader.popover

import android.view.View
import app.popover.callbacks.OldArticleClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment

/**
 * The popover telling the reader that the article opened is from an older edition; its button
 * (OldArticleClickListener) closes it.
 */
class FragmentOldArticle : BaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_reader_oldarticle

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        rootView?.findViewById<View>(R.id.oldArticle_closeButton)?.setOnClickListener(OldArticleClickListener(this, 0))
    }

    /** Asks the reader to close this popover's view. */
    fun close() {
        try {
            val action = Action(Action.ActionName.CLOSE_VIEW, javaClass.simpleName)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "oldArticle")
            ReaderManagerInstance.getInstance().actionManager.notify(action)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
