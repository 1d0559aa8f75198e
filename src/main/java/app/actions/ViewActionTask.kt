/*
 * Pairs a kind code with two untyped arguments so that an action can be stored as a plain function
 * value and run later. invoke casts first and second to the types its branch needs, so a caller
 * must pair each kind with matching arguments or a ClassCastException is thrown. Kind 1 returns a
 * list of menu items and the other branches return Unit. Failures inside the click branches are
 * wrapped in a ContentException and passed to NewsstandManager instead of being thrown.
 */
package app.actions

import android.content.Context
import com.dorbeza.LatApp
import com.sollario.psreadersdkcontainer.ui.widget.FeedLeadEditionView
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.widget.PSLeadEditionView
import com.sollario.readerui.widget.DeleteEditionListener
import com.sollario.utilities.NetworkUtils
import com.selrator.content.SharedPrefsSectionsRepository
import com.evrerel.view.menu.RegularItem

// Runs one of several deferred actions, selected by kind:
// 0 handles a lead edition click, 1 lists stored preferences as menu items,
// anything else opens a browsable in a feed lead edition view.
class ViewActionTask(val kind: Int, val first: Any?, val second: Any?) : () -> Any? {
    /**
     * The watch flag is ignored; kind 2 reaches the else branch, so the view is stored as first
     * and the browsable as second.
     */
    constructor(watch: Boolean?, call: FeedLeadEditionView, arg: IBrowsable) : this (2, call, arg)
    override fun invoke(): Any? {
      return when (kind) {
            0 -> {
                // The edition may be null, and a null edition ends in Unit with no download or
                // removal.
                val edition = this.first as ReaderEdition?
                val view = second as PSLeadEditionView
                try {
                    // An edition that is not downloaded tries to download; a downloaded one falls
                    // through to removal further down.
                    if (edition != null && !edition.isDownloaded) {
                        if (NetworkUtils.isNetworkAvailable(view.context)) {
                            val mNewsstandManager = view.mNewsstandManager
                            // The download starts only when a manager exists and allows it now;
                            // otherwise the blocked-click handler runs if one is set.
                            if (mNewsstandManager != null && mNewsstandManager.canDownloadNow()) {
                                view.downloadEdition(edition)
                                return Unit
                            }
                            if (view.blockedClickHandler != null) {
                                view.blockedClickHandler?.invoke()
                                return Unit
                            }
                            return Unit
                        } else {
                            // With no network, the click is handled as a blocked click.
                            view.blockedClickHandler?.invoke()
                            return Unit
                        }
                    }
                    edition ?: return Unit
                    try {
                        // The button shows pending before the remove request, and the view is
                        // handed to DeleteEditionListener.
                        view.mLeadEditionDownloadButton?.showPending()
                        ReaderManagerInstance.getInstance().getEditionManager().remove(edition.editionGuid,
                                DeleteEditionListener(view))
                    } catch (t: Throwable) {
                        // Removal errors are caught here, so the outer catch only sees failures
                        // from the download path.
                        val contentException = ContentException(ContentException.Reason.EXCEPTION,
                                "PSLeadEditionView")
                        contentException.setInternalException(t)
                        NewsstandManager.reportException(contentException)
                    }
                } catch (t: Throwable) {
                    val contentException = ContentException(ContentException.Reason.EXCEPTION,
                            "PSLeadEditionView")
                    contentException.setInternalException(t)
                    NewsstandManager.reportException(contentException)
                }
                Unit
            }
            1 -> {
                val prefsRepository = first as SharedPrefsSectionsRepository
                val appConfig = second as LatApp

                // Opens the private preferences file named by the repository's key; each stored
                // entry becomes one item.
                val sp = appConfig.getSharedPreferences(prefsRepository.prefsKey, Context.MODE_PRIVATE)
                val map: Map<String, *>
                val items = mutableListOf<RegularItem>()
                map = sp.all
                for (entry in map.entries) {
                    // The value's string form comes first and the key second; a null value becomes
                    // the text "null".
                    items.add(RegularItem(entry.value.toString(), entry.key))
                }
                return items
            }
            else -> {
                val view = first as FeedLeadEditionView
                val browsable = second as IBrowsable
                try {
                    // Nothing happens if no image click listener is set.
                    view.imageClickListener?.invoke(browsable)
                } catch (t: Throwable) {
                    // The view's class name is used as the reported source.
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,
                            view.javaClass.simpleName, t))
                }
                Unit
            }
        }
    }
}
