/*
 * Performs one UI change on a SearchFragment per instance, picked by id, so each change of the
 * search screen can be handed to code that accepts a Runnable. Failures are reported through
 * NewsstandManager instead of being thrown.
 */
package app.dispatch

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SearchFragment

class SearchFragmentRunnable(@JvmField val fragment: SearchFragment, @JvmField val id: Int) : Runnable {

    /**
     * Id 0 shows the loading spinner, 1 hides the no-results view, 2 shows the results, 3
     * refreshes the adapter, 4 shows the no-results view, 5 refreshes the adapter then hides the
     * results, and any other id hides the spinner. Null fields are skipped. Every branch catches Throwable, so
     * nothing escapes run().
     */
    override fun run() {
        // Each field is read when run() executes, not when the runnable is built, so it acts on
        // whatever the fragment holds at that moment.
        val fragment = this.fragment
        when (id) {
            // Id 0 and the default undo each other, as do ids 4 and 1 for the no-results view; id
            // 2 shows the results that id 5 hides.
            0 -> {
                try {
                    val view: View? = fragment.loadingSpinner
                    if (view != null) {
                        view.visibility = View.VISIBLE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            1 -> {
                try {
                    val view: View? = fragment.noResultsContainer
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            2 -> {
                try {
                    val view: View? = fragment.resultsView
                    if (view != null) {
                        view.visibility = View.VISIBLE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            3 -> {
                try {
                    // notifyDataSetChanged makes the list rebind every row from the adapter's
                    // current data.
                    val adapter: RecyclerView.Adapter<*>? = fragment.adapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            4 -> {
                try {
                    val view: View? = fragment.noResultsContainer
                    if (view != null) {
                        view.visibility = View.VISIBLE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            5 -> {
                try {
                    val adapter: RecyclerView.Adapter<*>? = fragment.adapter
                    if (adapter != null) {
                        adapter.notifyDataSetChanged()
                    }
                    // Both steps share one try, so if notifyDataSetChanged throws, the results keep their
                    // visibility.
                    val view: View? = fragment.resultsView
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            else -> {
                try {
                    val view: View? = fragment.loadingSpinner
                    if (view != null) {
                        view.visibility = View.GONE
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
        }
    }

    /**
     * The throwable is attached as the internal exception of a ContentException tagged
     * SearchFragment, and that exception goes to NewsstandManager.
     */
    private fun report(e: Throwable) {
        val exception = ContentException(ContentException.Reason.EXCEPTION, "SearchFragment")
        exception.setInternalException(e)
        NewsstandManager.Companion.reportException(exception)
    }
}
