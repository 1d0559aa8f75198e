/*
 * Turns the pager's ArticleData pages into three view types chosen from each page's state: a
 * curtain while nothing is known, a body list once its article is set, and an error page once it
 * is marked failed. Binding a curtain starts that page's load through the article manager. The
 * result arrives on the main thread, sets the page's article or failed flag and rebinds its
 * position, so the holder is swapped for one of the new type. Holders are made and bound with
 * whatever the setters hold at that moment, so the setters need to run before the pager lays out
 * its pages.
 */
package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.AdInjector
import com.evrerel.flagship.features.articles.ArticleData
import com.evrerel.flagship.features.articles.ArticleManager
import com.evrerel.flagship.features.articles.ArticleShareCallback
import com.evrerel.flagship.features.articles.liveblog.viewModel.LiveBlogViewModel
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.InlineAdItem
import com.evrerel.flagship.features.articles.recycler.holders.ArticleBodyViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.CloseGalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.CurtainViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.ScalableViewHolder
import com.evrerel.flagship.features.articles.tracking.ArticleTracker
import com.lorvalor.android.volley.toolbox.ImageLoaderProvider
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

/**
 * The pages of the article pager, one per article id. A page shows the curtain while its article
 * loads (from the article manager, when the page is first bound), then the article's items in a
 * body list, or the error page when loading failed. The listeners hear of each load and failure.
 */
class ArticleRecyclerAdapter(private val context: Context, private val defaultStyleResId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Pages in pager order. The adapter notifies only when a load ends, so a caller that changes
     * this list must send its own notify call.
     */
    val articles: MutableList<ArticleData> = ArrayList()
    var nightMode = false
    /**
     * Width that onCreateViewHolder takes off each page; 0 leaves pages as wide as the pager.
     */
    private var itemWidth = 0
    private var curtainLayoutId = 0
    private var errorLayoutId = 0
    private var defaultStyleId = 0
    private var itemStyleResId = 0
    /**
     * Scroll place restored once, in the body of the page at its articlePosition, then cleared.
     */
    private var viewState: ArticleViewState? = null
    private var shareCallback: ArticleShareCallback? = null
    private var adInjector: AdInjector? = null
    private var shouldBypassCache = false
    private var articleLoadedListener: OnArticleLoadedListener? = null
    private var articleLoadErrorListener: OnArticleLoadErrorListener? = null
    private var articleManager: Observable<out ArticleManager>? = null
    private var isArticle = true
    private var trackingProvider: ArticleTracker? = null
    private var itemsProvider: ArticleItemsClickProvider? = null
    private var footerAd: FooterAd? = null
    private var currentPosition = 0
    /**
     * Running loads keyed by article id, so a page that is rebound while loading starts no second
     * fetch. Binding and results both use it on the main thread.
     */
    private val loads = HashMap<String, Subscription>()

    fun setItemWidth(border: Int) { itemWidth = border }
    fun setCurtainLayoutId(id: Int) { curtainLayoutId = id }
    fun setErrorLayoutId(id: Int) { errorLayoutId = id }
    fun setDefaultStyleId(id: Int) { defaultStyleId = id }
    fun setItemStyleResId(id: Int) { itemStyleResId = id }
    fun setViewState(state: ArticleViewState) { viewState = state }
    fun setShareCallback(callback: ArticleShareCallback?) { shareCallback = callback }
    fun setAdInjector(injector: AdInjector?) { adInjector = injector }
    fun setShouldBypassCache(bypass: Boolean) { shouldBypassCache = bypass }
    fun setArticleLoadedListener(listener: OnArticleLoadedListener?) { articleLoadedListener = listener }
    fun setArticleLoadErrorListener(listener: OnArticleLoadErrorListener?) { articleLoadErrorListener = listener }
    fun setArticleManager(manager: Observable<out ArticleManager>?) { articleManager = manager }
    fun setIsArticle(article: Boolean) { isArticle = article }
    fun setTrackingProvider(tracker: ArticleTracker?) { trackingProvider = tracker }
    fun setItemsProvider(provider: ArticleItemsClickProvider?) { itemsProvider = provider }
    fun setFooterAd(ad: FooterAd?) { footerAd = ad }
    fun setCurrentPosition(position: Int) { currentPosition = position }

    override fun getItemCount() = articles.size

    /**
     * The article check comes first, so a page that has both an article and failed set shows its
     * body.
     */
    override fun getItemViewType(position: Int): Int {
        val page = articles[position]
        return when {
            page.article != null -> TYPE_BODY
            page.failed -> TYPE_ERROR
            else -> TYPE_CURTAIN
        }
    }

    /**
     * Example: with a 1080-pixel pager and itemWidth 40, a page is 1040 wide. Before the pager is
     * measured its width is 0, and the page then matches the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            TYPE_BODY -> createBody()
            TYPE_ERROR -> ScalableViewHolder(LayoutInflater.from(context).inflate(errorLayoutId, parent, false))
            else -> CurtainViewHolder(LayoutInflater.from(context).inflate(curtainLayoutId, parent, false))
        }
        // A page is as wide as the pager less its border.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(
            if (itemWidth > 0 && parent.width > itemWidth) parent.width - itemWidth else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        return holder
    }

    /**
     * Each body page gets its own content list, adapter and helper. itemsProvider is read only
     * here, so a later change reaches only pages created afterwards.
     */
    private fun createBody(): ArticleBodyViewHolder {
        val contentView = ArticleContentView(context)
        val imageLoader = (context as? ImageLoaderProvider)?.imageLoader
        val adapter = ArticleContentRecyclerAdapter(contentView, imageLoader, adInjector, GalleryHelper(), ItemIdGenerator(),
            itemStyleResId, R.layout.fragment_article_text, LiveBlogViewModel())
        val helper = adapter.helper
        helper.articleFragment = itemsProvider
        helper.embeddedGalleryClick = ArticleGalleryClickListener(adapter)
        // An opened gallery's close row, hidden by its holder on each bind, shows once it is on screen.
        contentView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The callback is optional: while it is null, attaching a close row does nothing.
                if (contentView.getChildViewHolder(view) is CloseGalleryButtonViewHolder) helper.closeGalleryButtonCallback?.invoke()
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        contentView.adapter = adapter
        return ArticleBodyViewHolder(contentView, adapter)
    }

    /**
     * A body holder bound to a page with no article, and an error holder, get no binding here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val page = articles[position]
        val article = page.article
        if (holder is ArticleBodyViewHolder && article != null) {
            val adapter = holder.contentAdapter
            // The items are rebuilt from the article on every bind, so ads inserted by an earlier
            // bind are not added twice.
            adapter.items.clear()
            adapter.items.addAll(article.items)
            // Example: with 10 items and ads keyed 3 and 50, the first ad goes in at 3, and the
            // second at min(50, 11) = 11, the end of the list.
            val ads = (adInjector ?: ArticleContentRecyclerAdapter.DefaultAdInjector()).getAdViewInfos(article)
            // Each ad goes in among the items at its position.
            for (i in 0 until ads.size()) adapter.items.add(minOf(ads.keyAt(i), adapter.items.size), InlineAdItem(ads.valueAt(i)))
            adapter.assignAdTypeIndexes(ads, true)
            adapter.notifyDataSetChanged()
            val state = viewState
            // Only the page the place was saved on is scrolled. The offset is negated because it
            // counts how far the first item sat above the top. Clearing the state keeps later
            // binds from jumping back.
            if (state != null && state.articlePosition == position) {
                (holder.contentView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager)
                    .scrollToPositionWithOffset(state.elementPosition, -state.offsetFromTop)
                viewState = null
            }
        } else if (holder is CurtainViewHolder) {
            // The curtain shines while the article loads.
            if (!holder.shineActive) {
                // shineActive keeps a rebind of the same holder from restarting the animation.
                holder.shineView.startAnimation(holder.shineAnimation)
                holder.shineActive = true
            }
            // Runs on every curtain bind; load returns at once for a page that is already loading.
            load(page)
        }
    }

    /** Loads the page's article unless it is loading. */
    private fun load(page: ArticleData) {
        // With no manager nothing loads, and the page stays a curtain until it is bound again
        // after a manager is set.
        val manager = articleManager ?: return
        val id = page.articleId
        if (loads.containsKey(id)) return
        // Takes the first manager the observable gives, fetches the article and takes the first
        // result. An empty fetch yields null, which counts as a failure, as does any result that
        // is not an ArticleModel.
        loads[id] = manager.first()
            .flatMap(Func1<ArticleManager, Observable<*>> { it.fetchArticle(false, id, false) })
            .firstOrDefault(null)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                loads.remove(id)
                if (result is ArticleModel) onLoaded(page, result) else onLoadError(page)
            }, {
                loads.remove(id)
                onLoadError(page)
            })
    }

    private fun onLoaded(page: ArticleData, article: ArticleModel) {
        // The position is looked up when the result arrives, since pages may have moved in the
        // meantime; a page no longer listed is dropped.
        val position = articles.indexOf(page)
        if (position < 0) return
        // The listener may add items to the article before its page shows it.
        articleLoadedListener?.onArticleLoaded(position, article)
        page.article = article
        // The view type turns from curtain to body, so the pager makes a body holder for this
        // position and fills it with the article's items.
        notifyItemChanged(position)
    }

    private fun onLoadError(page: ArticleData) {
        val position = articles.indexOf(page)
        if (position < 0) return
        // With failed set, the position rebinds as the error page, and the listener is told after
        // the change is posted.
        page.failed = true
        notifyItemChanged(position)
        articleLoadErrorListener?.onArticleLoadError(position, page.articleId)
    }

    /** Stops the loads still running; the pager's fragment calls it when its view goes. */
    fun cancelLoads() {
        // Unsubscribed loads deliver nothing, so their pages stay curtains. Clearing the map lets
        // a later bind start them again.
        for (subscription in loads.values) subscription.unsubscribe()
        loads.clear()
    }

    companion object {
        /**
         * View types that getItemViewType returns from a page's state.
         */
        const val TYPE_CURTAIN = 0
        const val TYPE_ERROR = 1
        const val TYPE_BODY = 2
    }
}
