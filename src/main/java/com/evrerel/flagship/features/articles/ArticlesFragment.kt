package com.evrerel.flagship.features.articles

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.SponsorModel
import com.evrerel.flagship.features.articles.models.TextItem
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadErrorListener
import com.evrerel.flagship.features.articles.recycler.OnArticleLoadedListener
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.subscriptions.CompositeSubscription

/**
 * The article pager: one page per article id of [KEY_ARTICLES_META], swiped sideways, starting on
 * [KEY_CURRENT_PAGE_ITEM]. A page loads its article from the host's article manager (the host is an
 * [ArticleManagerProvider]) when it is first shown. The host hears of each load, each load error
 * and each article the pager settles on when it is an [OnArticleLoadedListener], an
 * [OnArticleLoadErrorListener] and an [ArticlePageEvent].
 */
class ArticlesFragment : Fragment() {

    lateinit var articlesRecyclerView: ArticlesPager
        private set

    /** Loads in flight; dropped with the view. */
    private val loads = CompositeSubscription()

    /** The page last told to the host, so settling again on it tells nothing new. */
    private var reportedPosition = RecyclerView.NO_POSITION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val ids = args.getStringArrayList(KEY_ARTICLES_META).orEmpty()
        val pager = ArticlesPager(inflater.context, ids.map { Page(it) }, args.getInt(KEY_CURRENT_PAGE_ITEM))
        pager.articlesAdapter.onPageShown = { position -> load(position) }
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
        loads.clear()
        super.onDestroyView()
    }

    /** Loads the page's article unless it is loaded or loading. */
    private fun load(position: Int) {
        val page = articlesRecyclerView.articlesAdapter.items[position]
        val provider = activity as? ArticleManagerProvider
        if (page.article != null || page.loading || provider == null) return
        page.loading = true
        loads.add(provider.contentObservable.first()
            .flatMap(Func1<ArticleManager, Observable<*>> { it.fetchArticle(false, page.articleId, false) })
            .firstOrDefault(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                page.loading = false
                if (result is ArticleModel) onLoaded(position, page, result) else onLoadError(position, page)
            }, {
                page.loading = false
                onLoadError(position, page)
            }))
    }

    /** The host may add items to the article before the page shows it. */
    private fun onLoaded(position: Int, page: Page, article: ArticleModel) {
        page.article = article
        (activity as? OnArticleLoadedListener)?.onArticleLoaded(position, article)
        articlesRecyclerView.articlesAdapter.notifyItemChanged(position)
        if (position == articlesRecyclerView.currentPosition) reportPage(position)
    }

    /** An article that is missing or failed to load; its page stays empty. */
    private fun onLoadError(position: Int, page: Page) {
        (activity as? OnArticleLoadErrorListener)?.onArticleLoadError(position, page.articleId)
    }

    /** Tells the host the article the pager is on, once per page settled on and once it is loaded. */
    private fun reportPage(position: Int) {
        val items = articlesRecyclerView.articlesAdapter.items
        if (position == reportedPosition || position !in items.indices) return
        val article = items[position].article ?: return
        reportedPosition = position
        (activity as? ArticlePageEvent)?.onArticlePageChanged(position, article, items[position].articleId)
    }

    /** One article of the pager; [article] is set once it has loaded. */
    class Page(val articleId: String) {
        var article: ArticleModel? = null
        var loading = false
    }

    /** The horizontal pager of article pages, snapping to one page at a time. */
    class ArticlesPager(context: Context, pages: List<Page>, private val startPosition: Int) : RecyclerView(context) {
        private val snapHelper = PagerSnapHelper()
        val articlesAdapter = PagesAdapter(pages)

        init {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = articlesAdapter
            snapHelper.attachToRecyclerView(this)
            scrollToPosition(startPosition)
        }

        /** The page snapped to; before the first layout, the page the pager starts on. */
        val currentPosition: Int
            get() {
                val manager = layoutManager ?: return startPosition
                val snapped = snapHelper.findSnapView(manager) ?: return startPosition
                return manager.getPosition(snapped)
            }
    }

    /** Shows each page's article: its title, then its sponsor line and text blocks in order. */
    class PagesAdapter(val items: List<Page>) : RecyclerView.Adapter<PagesAdapter.PageHolder>() {
        /** Called for each page bound, so that it can be loaded. */
        var onPageShown: (Int) -> Unit = {}

        class PageHolder(val body: LinearLayout, scroll: ScrollView) : RecyclerView.ViewHolder(scroll)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val body = LinearLayout(parent.context)
            body.orientation = LinearLayout.VERTICAL
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            body.setPadding(padding, padding, padding, padding)
            val scroll = ScrollView(parent.context)
            scroll.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scroll.addView(body)
            return PageHolder(body, scroll)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            holder.body.removeAllViews()
            val article = items[position].article
            if (article == null) {
                onPageShown(position)
                return
            }
            val context = holder.body.context
            article.title?.let { title ->
                holder.body.addView(TextView(context).apply {
                    text = title
                    textSize = 22f
                    setTypeface(typeface, Typeface.BOLD)
                })
            }
            for (item in article.items) {
                val text: CharSequence = when (item) {
                    is SponsorModel -> item.text ?: continue
                    is TextItem -> HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    else -> continue
                }
                holder.body.addView(TextView(context).apply { this.text = text })
            }
        }
    }

    companion object {
        /** The ids of the articles to page through (a string array list). */
        const val KEY_ARTICLES_META = "ArticlesFragment.KEY_ARTICLES_META"
        /** The index of the page to start on. */
        const val KEY_CURRENT_PAGE_ITEM = "ArticlesFragment.KEY_CURRENT_PAGE_ITEM"
    }
}
