package com.sollario.timessdk.ui.activity

import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.utilities.Listeners
import dialog.DialogActionListener

/**
 * Told when everything the reader stored was deleted from the template reader
 * (DialogActionClickListener 5): the loading view goes, and once the deletion is complete the
 * reader is offered to start over.
 */
class TemplateReaderActivityListener(val activity: TemplateReaderActivity) : Listeners.CompleteFailedListener {

    override fun complete() {
        activity.loadingView?.visibility = View.GONE
        val builder = TemplateReaderActivityBuilder(activity)
        builder.setTitle(R.string.restartPreview_title)
            .setMessage(R.string.restartPreview_desc)
            .setPositiveButton(android.R.string.ok, DialogActionListener(activity, activity, builder))
            .show()
    }

    override fun failed() {
        activity.loadingView?.visibility = View.GONE
    }
}
