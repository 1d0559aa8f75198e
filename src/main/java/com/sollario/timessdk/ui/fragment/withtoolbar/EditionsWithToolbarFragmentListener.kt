package com.sollario.timessdk.ui.fragment.withtoolbar

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.freerange360.mpp.NYDN.R
import com.sollario.utilities.Listeners
import dialog.DialogActionListener

/**
 * Told when everything the reader stored was deleted from the editions list: the loading view goes,
 * and once the deletion is complete the app is offered a restart.
 */
class EditionsWithToolbarFragmentListener(
    val fragment: EditionsWithToolbarFragment,
    val context: Context,
) : Listeners.CompleteFailedListener {

    override fun complete() {
        fragment.loadingView?.visibility = View.GONE
        AlertDialog.Builder(context)
            .setTitle(R.string.restartPreview_title)
            .setMessage(R.string.restartPreview_desc)
            .setPositiveButton(android.R.string.ok, DialogActionListener(3, fragment, this))
            .show()
    }

    override fun failed() {
        fragment.loadingView?.visibility = View.GONE
    }
}
