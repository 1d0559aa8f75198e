/*
 * Runs one of four updates on a FeedEditionPublication as a Runnable, chosen by kind at
 * construction. Kind 0 stops the swipe-refresh spinner, and kind 1 makes the scroll container
 * visible. Kind 2 copies the publication's items into its adapter. Any other kind starts the
 * spinner while there are no items yet. Failures in kinds 0 to 2 are reported as ContentException,
 * while the last branch only prints the stack trace.
 */
package app.dispatch

import android.view.View
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.utilities.NetworkUtils

class PublicationRefreshTask(private val publication: FeedEditionPublication, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> hideSwipeRefreshThenNotify()

            1 -> showScrollContainerThenNotify()

            2 -> updateItemsThenNotify()

            else -> showSwipeRefreshIfNoItems()
        }
    }

    private fun hideSwipeRefreshThenNotify() {
        try {
            publication.swipeRefresh?.isRefreshing = false
        } catch (t: Throwable) {
            val readerException = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            readerException.setInternalException(t)
            NewsstandManager.reportException(readerException)
        }
    }

    private fun showScrollContainerThenNotify() {
        try {
            publication.scrollContainer?.visibility = View.VISIBLE
        } catch (ex: Throwable) {
            val readerException = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
            readerException.setInternalException(ex)
            NewsstandManager.reportException(readerException)
        }
    }

    private fun updateItemsThenNotify() {
        try {
            // The flag is set before the update, so it stays true even when the update then
            // throws.
            publication.observerRegistered = true
            val oldAdapter = publication.adapter
            val newList = publication.items
            var oldList: List<*>? = null
            if (oldAdapter != null) {
                oldList = oldAdapter.items
            }
            // If the adapter already holds as many items as the new list, only rows whose lastModified
            // differs are replaced and notified one by one. Otherwise the whole new list is installed
            // with a full refresh.
            if (oldList != null && !oldList.isEmpty() && (newList == null || newList.size == oldList.size)) {
                val adapter = publication.adapter
                if (adapter != null) {
                    // The loop runs over the adapter's count, which matches the new list's size when
                    // the new list is not null.
                    for (i in 0 until adapter.itemCount) {
                        // Each adapter item must be an IBrowsable or the cast throws and the whole
                        // update is reported. Rows where either side is not a PublishedEdition are
                        // left unchanged.
                        val oldItem = adapter.items[i] as IBrowsable
                        val newItem = newList?.get(i) as IBrowsable?
                        if (oldItem is PublishedEdition && newItem is PublishedEdition) {
                            if (oldItem.lastModified != newItem.lastModified) {
                                (adapter.items as MutableList<Any?>).set(i, newItem)
                                adapter.notifyItemChanged(i)
                            }
                        }
                    }
                }
            } else {
                // This path is also taken when the adapter is null or empty, or the sizes differ.
                // setItems may receive null here.
                publication.adapter?.setItems(newList)
                publication.adapter?.notifyDataSetChanged()
            }
        } catch (ex: Throwable) {
            val readerException = ContentException(ContentException.Reason.EXCEPTION, publication.javaClass.simpleName)
            readerException.setInternalException(ex)
            NewsstandManager.reportException(readerException)
        }
    }

    private fun showSwipeRefreshIfNoItems() {
        try {
            // The spinner is shown only while items is still null and the network is available for
            // the application context.
            if (publication.items == null && NetworkUtils.isNetworkAvailable(
                    SdkManagerInstance.sdkManager?.readerManager?.applicationContext
                )
            ) {
                publication.swipeRefresh?.isRefreshing = true
            }
        } catch (ex: Throwable) {
            // Unlike the other branches, a failure here is only printed and not reported.
            ex.printStackTrace()
        }
    }

}
