/*
 * Handles clicks for a SearchFragment, with id choosing whether to open a result, start a search
 * or empty the query field. A failure in any branch is wrapped in a ContentException and passed to
 * NewsstandManager.
 */
package app.dispatch

import android.view.View
import android.widget.TextView

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.fragment.reader.IReader
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.readerui.fragment.SearchLoadListener

class SearchFragmentClickListener(@JvmField val fragment: SearchFragment, @JvmField val id: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val fragment = this.fragment
        // Id 0 opens the clicked search result, 1 runs the search, and any other id empties the query. Every
        // branch reports failures instead of throwing.
        when (id) {
            0 -> {
                try {
                    // The row's adapter position travels as a view tag. A missing tag becomes -1
                    // and the click does nothing.
                    val tag = view.getTag(R.id.tag_metaPosition) as Int?
                    val position: Int = tag ?: -1
                    if (position != -1) {
                        val adapter = fragment.adapter
                        val items = adapter?.getItems()
                        // An out-of-range position throws here, and the catch reports it. A null
                        // list leaves content null, and the non-null cast on the next line then
                        // throws, which is also reported.
                        val content: BaseContent? = if (items != null) items[position] as BaseContent? else null
                        val result = content as SearchResult
                        // With a reader already open, it only jumps to the result's page and the
                        // fragment's activity is finished. Without one, a new reader is loaded for
                        // the result's id at that page, and SearchLoadListener receives the load
                        // outcome.
                        val reader: IReader? = ReaderManagerInstance.getInstance().getReader()
                        if (reader != null) {
                            reader.goToPage(result.getPageNum())
                            // getActivity() returns null once the fragment is detached, and then
                            // finish is skipped.
                            val activity = fragment.getActivity()
                            if (activity != null) {
                                activity.finish()
                            }
                        } else {
                            val options = ContentOptions()
                            options.pageNum = result.getPageNum()
                            ReaderManagerInstance.getInstance()
                                .loadReader(
                                    fragment.getActivity(), result.getId(), options,
                                    SearchLoadListener(fragment)
                                )
                        }
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
            1 -> {
                try {
                    fragment.doSearch()
                } catch (e: Throwable) {
                    report(e)
                }
            }
            else -> {
                try {
                    val textView: TextView? = fragment.queryText
                    if (textView != null) {
                        // Only the query text is emptied; results and other views are left as they
                        // are.
                        textView.text = ""
                    }
                } catch (e: Throwable) {
                    report(e)
                }
            }
        }
    }

    /**
     * The throwable is attached with setInternalException rather than through the constructor, and
     * the exception carries the tag SearchFragment.
     */
    private fun report(e: Throwable) {
        val exception = ContentException(ContentException.Reason.EXCEPTION, "SearchFragment")
        exception.setInternalException(e)
        NewsstandManager.Companion.reportException(exception)
    }
}
