/*
 * Routes a view click to one of several handlers chosen by an integer selector. For each branch,
 * target and argument are cast to the types that branch expects. The three constructor values are
 * fixed for the dispatcher's life, so one instance can serve as an OnClickListener for repeated
 * clicks. Selectors 0 and 2 guard their handler and report failures as ContentException so they do
 * not escape onClick. The other selectors call straight through.
 */
package app.actions

import android.app.Dialog
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.snackbar.Snackbar
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.PSActionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.ArchiveAdapter
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.ui.adapter.SettingsAdapter
import com.sollario.timessdk.ui.viewholder.SettingsMenuTextViewHolder

/**
 * target and argument must have the types that the selector's branch casts to. Every cast sits
 * outside the try blocks, so a mismatch throws ClassCastException from onClick.
 */
class ClickDispatcher(val selector: Int, val target: Any?, val argument: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
            0 -> {
                val view = target as AbstractLeadEditionView<Any?>
                try {
                    // A null listener makes the click a no-op. Anything the listener throws is
                    // wrapped with the tag PSLeadEditionView and reported rather than rethrown.
                    val listener = view.imageClickListener as Function1<Any?, *>?
                    listener?.invoke(argument)
                } catch (exception: Throwable) {
                    val throwable = ContentException(ContentException.Reason.EXCEPTION, "PSLeadEditionView")
                    throwable.setInternalException(exception)
                    NewsstandManager.Companion.reportException(throwable)
                }
            }

            1 -> {
                val bar = target as Snackbar
                val listener = argument as View.OnClickListener

                // The supplied listener sees the click before the snackbar is dismissed.
                listener.onClick(v)
                bar.dismiss()
            }

            2 -> {
                val adapter = target as ArchiveAdapter
                val holder = argument as ContentViewHolder
                // The second argument is passed as true. Failures here go to
                // ReaderManager.reportError, not to NewsstandManager as in selector 0.
                try { adapter.onHandleDownload(holder, true) }
                catch (e: Throwable) {
                    val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSArchiveAdapter")
                    exception.setInternalException(e)
                    ReaderManager.reportError(exception)
                }
            }
            // Selectors 3 and 5 hand the clicked view and the dialog to the host's own
            // dialog-button handler.
            3 -> ReaderContainerActivity.onDialogButtonClick(target as ReaderContainerActivity, argument as AlertDialog, v)
            4 -> (target as PSActionManager).notify(argument as Action)
            5 -> ReaderWithToolbarFragment.onDialogButtonClick(target as ReaderWithToolbarFragment, argument as AlertDialog, v)

            6 -> {
                var parentLayout = target as ConstraintLayout
                var parentDialog = argument as Dialog
                // Only a click on the layout itself dismisses the dialog. Clicks reported for any
                // other view leave it open.
                if (v == parentLayout) {
                    parentDialog.dismiss()
                }
            }

            else -> {
                val adapter = target as SettingsAdapter
                val holder = argument as SettingsMenuTextViewHolder
                // The row's position comes from a view tag. A missing or non-Int tag, a null item
                // list or an entry that is not a ToolbarItem ends the click with no effect.
                val metaPosition = v?.getTag(R.id.tag_metaPosition)
                if (metaPosition is Int) {
                    val menu = adapter.items?.get(metaPosition) // adapter item at position [metaPosition]
                    if (menu is ToolbarItem) {
                        // Only rows whose item type is "textView" copy their text to the clipboard.
                        if (menu.itemType == "textView") {
                            val rowView = holder.descriptionView

                            PSUtils.copyToClipboard(rowView?.context, menu.text, menu.subText)
                        }
                    }
                }
            }
        }
    }

    /**
     * Secondary constructor that fixes the selector at 6, so the result acts as the listener that
     * dismisses the dialog when the layout is clicked.
     */
    constructor(parentLayout: ConstraintLayout, parentDialog: Dialog, v: androidx.room.DismissState?) : this(
        6,
        parentLayout,
        parentDialog
    )
}
