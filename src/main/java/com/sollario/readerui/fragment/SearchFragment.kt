/*
 * Runs a text search over one publication and shows the hits in a two-column grid. setupViews
 * binds the views, then setupComponents builds the adapter, the shared result listener and the
 * search, close and keyboard handlers. doPostOnCreate registers an action observer that keeps the
 * latest PageCollection, and onDestroy removes it. doSearch resets the screen and shows the
 * spinner, then either loads the edition first (when no PageCollection is known) and calls itself
 * again, or requests results that arrive in resultsListener. Visibility changes are posted to the
 * views so they run on the UI thread, and every step catches Throwable and reports it to
 * NewsstandManager instead of throwing.
 */
package com.sollario.readerui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import app.dispatch.ActionObserver
import app.dispatch.FragmentCallbackDispatcher
import app.dispatch.SearchFragmentClickListener
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.SearchAdapter

open class SearchFragment : BaseFragment() {

    var searchIcon: View? = null

    var closeIcon: View? = null

    var queryText: EditText? = null

    var resultsView: RecyclerView? = null

    var loadingSpinner: ProgressBar? = null

    var noResultsContainer: ViewGroup? = null

    var adapter: SearchAdapter? = null

    /**
     * One listener is reused by every search: deliverContent hides the spinner and shows the list,
     * while failed reports the error and falls back to the empty state.
     */
    var resultsListener: IContentManager.IContentListListener<List<SearchResult>>? = null

    /**
     * When non-null, doSearch queries directly instead of loading the edition first; it is set by
     * the action observer or by a successful edition load.
     */
    var pageCollection: PageCollection? = null

    /**
     * Column count of the results grid.
     */
    val spanCount: Int = 2

    /**
     * Publication passed to both getEdition and getSearchResults.
     */
    var publicationId: String? = null

    /**
     * Held so that onDestroy can remove the same instance that doPostOnCreate registered.
     */
    var actionObserver: ActionObserver? = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_search
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            if (root != null) {
                searchIcon = root.findViewById(R.id.ps_search_icon)
                closeIcon = root.findViewById(R.id.ps_search_closeIcon)
                queryText = root.findViewById(R.id.ps_search_queryText)
                resultsView = root.findViewById(R.id.ps_search_results)
                loadingSpinner = root.findViewById(R.id.ps_search_loadingSpinner)
                noResultsContainer = root.findViewById(R.id.ps_search_noResultsContainer)
            }
        } catch (e: Throwable) {
            // The error is reported, not rethrown, so views not yet bound stay null and later code
            // skips them through the safe calls.
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // Needs setupViews to have run first: with no results view, adapter and
            // resultsListener stay null, and doSearch would hand a null listener to
            // getSearchResults.
            if (resultsView != null) {
                // A tapped result opens in the reader (SearchLoadListener hides the spinner when
                // that load ends); sharing a result fetches its edition first.
                adapter = SearchAdapter(SearchFragmentClickListener(this, 0), View.OnClickListener { }, FragmentCallbackDispatcher(this, 4))
                resultsListener = object : IContentManager.IContentListListener<List<SearchResult>> {
                    override fun deliverContent(loaded: List<SearchResult>?) {
                        try {
                            // The spinner is hidden before either branch of showResults, so an
                            // empty result also clears it.
                            hideLoading()
                            showResults(loaded)
                        } catch (t: Throwable) {
                            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(t) })
                        }
                    }

                    // A failure leaves no stale hits: the grid is emptied and hidden, and the
                    // empty-state container is shown.
                    override fun failed(e: ContentException?) {
                        NewsstandManager.reportException(e)
                        try {
                            hideLoading()
                            clearResults()
                            showNoResults()
                        } catch (t: Throwable) {
                            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(t) })
                        }
                    }
                }
                adapter?.pagePrefix = getString(R.string.ps_prefixes_search_page)
                val layoutManager: RecyclerView.LayoutManager? = GridLayoutManager(activity, spanCount)
                resultsView?.layoutManager = layoutManager
                resultsView?.adapter = adapter
            }
            searchIcon?.setOnClickListener {
                doSearch()
            }
            closeIcon?.setOnClickListener {
                // Closing is handled as a back press on the hosting activity; with no activity
                // attached, nothing happens.
                activity?.onBackPressed()
            }
            queryText?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch()
                    true
                } else
                    false
            })
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    override fun doPostOnCreate(isRestored: Boolean) {
        super.doPostOnCreate(isRestored)
        try {
            // Keeps the most recent PageCollection carried as CONTENT by any action; actions with
            // other content or none leave pageCollection unchanged.
            actionObserver = ActionObserver { action ->
                try {
                    val content = action?.getParam(Action.ActionParam.CONTENT)
                    if (content is PageCollection) {
                        pageCollection = content
                    }
                } catch (t: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, t))
                }
            }
            // With no reader manager or action manager, nothing is registered, and pageCollection
            // can then only come from the edition load in doSearch.
            ReaderManagerInstance.getInstance()?.actionManager?.addObserver(actionObserver)
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    override fun onDestroy() {
        try {
            // The observer is removed before super.onDestroy so that later actions stop writing
            // into this fragment.
            ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(actionObserver)
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
        super.onDestroy()
    }

    /**
     * The change is posted to the spinner, so callers on any thread, including SearchLoadListener,
     * can use this method.
     */
    fun hideLoading() {
        try {
            loadingSpinner?.post {
                try {
                    loadingSpinner?.visibility = View.GONE
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    /**
     * Told why a result picked from the grid could not be opened in the reader; the failure is
     * reported.
     */
    fun onContentException(e: ContentException?) {
        NewsstandManager.reportException(e)
    }

    fun showResults(results: List<SearchResult>?) {
        try {
            // Null and empty lists are treated alike: for example, an empty list clears the
            // adapter, hides the grid and shows the empty-state container.
            if (results == null || results.isEmpty()) {
                clearResults()
                showNoResults()
            } else {
                hideNoResults()
                try {
                    resultsView?.post {
                        try {
                            resultsView?.visibility = View.VISIBLE
                        } catch (e: Throwable) {
                            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                        }
                    }
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
                }
                // The adapter gets the new list directly, while the grid's visibility change waits
                // on the view's queue.
                adapter?.setItems(results)
                // The close icon is set visible on every non-empty result, through mUIHandler.
                mUIHandler?.post {
                    try {
                        closeIcon?.visibility = View.VISIBLE
                    } catch (e: Throwable) {
                        NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                    }
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    fun showNoResults() {
        try {
            noResultsContainer?.post {
                try {
                    noResultsContainer?.visibility = View.VISIBLE
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    fun hideNoResults() {
        try {
            noResultsContainer?.post {
                try {
                    noResultsContainer?.visibility = View.GONE
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    fun clearResults() {
        try {
            // Items are dropped at once; only hiding the grid is posted.
            adapter?.setItems(null)
            resultsView?.post {
                try {
                    resultsView?.visibility = View.GONE
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    fun doSearch() {
        try {
            // The query is read fresh from the field on each call, including the second call after
            // an edition load.
            val query: String? = queryText?.text?.toString()
            // Null and empty text both skip everything: "" leaves the screen untouched, while
            // "storm" goes on to reset the screen and search.
            if (!TextUtils.isEmpty(query)) {
                (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(queryText?.windowToken, 0)
                // The empty state and old hits are removed first, then the spinner is shown and
                // stays until a callback calls hideLoading.
                hideNoResults()
                clearResults()
                try {
                    loadingSpinner?.post {
                        try {
                            loadingSpinner?.visibility = View.VISIBLE
                        } catch (e: Throwable) {
                            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName, e))
                        }
                    }
                } catch (e: Throwable) {
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
                }
                if (pageCollection == null) {
                    // The edition is loaded first; the search is then run again
                    ReaderManagerInstance.getInstance()?.contentManager?.getEdition(publicationId, object : IContentManager.IContentListener<IContent> {
                        override fun deliverContent(loaded: IContent?) {
                            val edition: PageCollection? = loaded as PageCollection?
                            try {
                                // A loaded edition also supplies the adapter's editionGuid from
                                // its publicationId.
                                if (edition != null) {
                                    pageCollection = edition
                                    adapter?.editionGuid = edition.publicationId
                                }
                                // With pageCollection now set, the nested doSearch takes the
                                // direct-search branch, so this recursion runs only once; a null
                                // edition ends in the empty state instead.
                                if (edition != null) {
                                    doSearch()
                                } else {
                                    hideLoading()
                                    showNoResults()
                                }
                            } catch (t: Throwable) {
                                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(t) })
                            }
                        }

                        // A failed edition load ends the search: the spinner is hidden and the
                        // empty state shown, with the grid already cleared above.
                        override fun failed(e: ContentException?) {
                            NewsstandManager.reportException(e)
                            hideLoading()
                            showNoResults()
                        }
                    })
                } else {
                    // Results come back through the shared resultsListener set up in
                    // setupComponents.
                    ReaderManagerInstance.getInstance().contentManager.getSearchResults(query, publicationId, false, resultsListener)
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, SearchFragment::class.java.simpleName).apply { setInternalException(e) })
        }
    }

    companion object

}
