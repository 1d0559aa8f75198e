package com.evrerel.flagship.features.articles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.recycler.ArticleItemsClickProvider
import com.evrerel.flagship.features.articles.recycler.ArticlesRecyclerView
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadErrorListener
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadedListener

/**
 * The article pager: an [ArticlesRecyclerView] with one page per article id of
 * [KEY_ARTICLES_META], starting on [KEY_CURRENT_PAGE_ITEM]. Pages load their articles through the
 * host's article manager (the host is an [ArticleManagerProvider]). The host hears of each load and
 * load error, handles taps on the articles' items, and hears of each article the pager settles on
 * when it is an [ArticlePageEvent].
 */
class ArticlesFragment : Fragment() {

    lateinit var articlesRecyclerView: ArticlesRecyclerView
        private set

    /** The page last told to the host, so settling again on it tells nothing new. */
    private var reportedPosition = RecyclerView.NO_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val host = requireActivity()
        val pager = ArticlesRecyclerView(host, null)
        pager.id = R.id.articles_pager
        pager.setShouldBypassCache(args.getBoolean(KEY_SHOULD_BYPASS_CACHE))
        pager.setIsArticle(args.getBoolean(KEY_IS_ARTICLE, true))
        (host as? ArticleManagerProvider)?.let { pager.setArticleManager(it.contentObservable) }
        (host as? ArticleShareCallback)?.let { pager.setActionShareCallback(it) }
        (host as? ArticleItemsClickProvider)?.let { pager.setArticleItemsProvider(it) }
        (host as? AdInjectorProvider)?.let { pager.setAdInjector(it.adInjector) }
        pager.setArticleLoadedListener(OnArticleLoadedListener { position, article ->
            (host as? OnArticleLoadedListener)?.onArticleLoaded(position, article)
            // The page shows the article once this returns; tell the host when it is the page on screen.
            pager.post { if (position == pager.currentPosition) reportPage(position) }
        })
        (host as? OnArticleLoadErrorListener)?.let { pager.setArticleLoadErrorListener(it) }
        pager.setArticles(args.getStringArrayList(KEY_ARTICLES_META).orEmpty())
        pager.setCurrentPosition(args.getInt(KEY_CURRENT_PAGE_ITEM))
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) reportPage(pager.currentPosition)
            }
        })
        reportedPosition = RecyclerView.NO_POSITION
        articlesRecyclerView = pager
        return pager
    }

    override fun onDestroyView() {
        articlesRecyclerView.adapter.cancelLoads()
        super.onDestroyView()
    }

    /** Tells the host the article the pager is on, once per page settled on and once it is loaded. */
    private fun reportPage(position: Int) {
        val pages = articlesRecyclerView.adapter.articles
        if (position == reportedPosition || position !in pages.indices) return
        val article = pages[position].article ?: return
        reportedPosition = position
        (activity as? ArticlePageEvent)?.onArticlePageChanged(position, article, pages[position].articleId)
    }

    companion object {
        /** The ids of the articles to page through (a string array list). */
        const val KEY_ARTICLES_META = "ArticlesFragment.KEY_ARTICLES_META"
        /** The index of the page to start on. */
        const val KEY_CURRENT_PAGE_ITEM = "ArticlesFragment.KEY_CURRENT_PAGE_ITEM"
        /** True to load the articles from the server rather than the cache. */
        const val KEY_SHOULD_BYPASS_CACHE = "ArticlesFragment.KEY_SHOULD_BYPASS_CACHE"
        const val KEY_IS_PHONE = "ArticlesFragment.KEY_IS_PHONE"
        /** False when the pages are not news articles. */
        const val KEY_IS_ARTICLE = "ArticlesFragment.KEY_IS_ARTICLE"
    }
}
