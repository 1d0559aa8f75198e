/*
 * Turns a flat list of article parts (text, headers, media, galleries, tables, embeds, live blog
 * entries and ads) into RecyclerView rows. viewTypeOf maps each item to a ViewType, and
 * getItemViewType uses the enum ordinal as the view type, except for ads, which add a per-ad-type
 * index on top of VIEW_TYPE_INLINE_AD. onCreateViewHolder inflates one holder per type.
 * onBindViewHolder fills it, with inline logic for web embeds, tables, live blog and gallery rows
 * and the shared RecyclerAdapterHelper for the rest. Ad views are kept in cachedAdViews by
 * position and handed back through a view cache extension rather than the recycled pool, while the
 * lifecycle callbacks pause, resume and reset web views and switch the live blog view model on and
 * off.
 */
package com.evrerel.flagship.features.articles.recycler

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.GridLayoutManager

import com.freerange360.mpp.NYDN.R
import com.google.gson.Gson
import com.sollario.reader_sdk.component.embedding.EmbeddedActionClickListener
import com.evrerel.flagship.features.articles.AdInjector
import com.evrerel.flagship.features.articles.AdView
import com.evrerel.flagship.features.articles.AdViewInfo
import com.evrerel.flagship.features.articles.MediaOnClickListener
import com.evrerel.flagship.features.articles.Utils
import com.evrerel.flagship.features.articles.WebViewPool
import com.evrerel.flagship.features.articles.liveblog.model.LiveBlogModel
import com.evrerel.flagship.features.articles.liveblog.viewModel.LiveBlogViewModel
import com.evrerel.flagship.features.articles.models.ArticleARModelItem
import com.evrerel.flagship.features.articles.models.ArticleModel
import com.evrerel.flagship.features.articles.models.AuthorInfoModel
import com.evrerel.flagship.features.articles.models.BylineModel
import com.evrerel.flagship.features.articles.models.CloseGalleryButtonItem
import com.evrerel.flagship.features.articles.models.DateModel
import com.evrerel.flagship.features.articles.models.DeckModel
import com.evrerel.flagship.features.articles.models.EmbedModel
import com.evrerel.flagship.features.articles.models.FlowableItem
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryChildItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.models.HalfWidthContentItem
import com.evrerel.flagship.features.articles.models.InlineAdItem
import com.evrerel.flagship.features.articles.models.InlinePlayableMediaContentItem
import com.evrerel.flagship.features.articles.models.InstagramPlayableItem
import com.evrerel.flagship.features.articles.models.InterstitialLinkModel
import com.evrerel.flagship.features.articles.models.KickerModel
import com.evrerel.flagship.features.articles.models.MediaItem
import com.evrerel.flagship.features.articles.models.PlayableMediaItem
import com.evrerel.flagship.features.articles.models.PullQuoteItem
import com.evrerel.flagship.features.articles.models.QuoteItem
import com.evrerel.flagship.features.articles.models.SponsorModel
import com.evrerel.flagship.features.articles.models.StoryGapItem
import com.evrerel.flagship.features.articles.models.TableCellModel
import com.evrerel.flagship.features.articles.models.TableModel
import com.evrerel.flagship.features.articles.models.TagLine
import com.evrerel.flagship.features.articles.models.TitleModel
import com.evrerel.flagship.features.articles.models.TwitterItem
import com.evrerel.flagship.features.articles.recycler.holders.ArticleARMediaViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.AuthorInfoViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.BlockQuoteViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.BylineViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.CloseGalleryButtonViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.DeckTitleViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.FullWidthMediaViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemLayoutListener
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.HeaderViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.InstagramPostViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.InterstitialLinkViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.KickerViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.LiveBlogEntryViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.PlayableMediaViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.PublishDateViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.PullQuoteViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.SideContentViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.SponsoredContentViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.StoryGapViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TableContentViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TaglineViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TextContentViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.TweetViewHolder
import com.evrerel.flagship.features.articles.recycler.holders.WebContentViewHolder
import com.evrerel.text.GlobalFontAdjustmentSpan
import com.evrerel.text.WpTextAppearanceSpan
import com.evrerel.view.ArticleFlowableView
import com.evrerel.view.selection.SelectableTextView
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader

import kotlin.jvm.internal.Ref

/**
 * items is edited in place by gallery open and close handling, which then sends the notify calls.
 * A null adInjector is replaced by DefaultAdInjector, and helperOption goes only to
 * RecyclerAdapterHelper.
 */
open class ArticleContentRecyclerAdapter(val recyclerView: ArticleContentView, imageLoader: AnimatedImageLoader?, adInjector: AdInjector?, val galleryHelper: GalleryHelper, val idGenerator: ItemIdGenerator, helperOption: Int, val taglineLayoutId: Int, val liveBlogViewModel: LiveBlogViewModel) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    val context: Context
    val webViewPool: WebViewPool
    /**
     * Rows in display order; an adapter position is an index into this list.
     */
    val items: ArrayList<Any> = ArrayList()
    val inflater: LayoutInflater
    val helper: RecyclerAdapterHelper
    /**
     * Maps an AdViewInfo type to a 0-based index filled by assignAdTypeIndexes; the index is added
     * to VIEW_TYPE_INLINE_AD's ordinal to form that ad's view type.
     */
    val adTypeIndexes = SparseIntArray()
    val adInjector: AdInjector
    /**
     * Ad views keyed by adapter position. They are written in onBindViewHolder and read by the
     * view cache extension, and an entry is only replaced when another ad binds at the same
     * position.
     */
    val cachedAdViews: SparseArray<View> = SparseArray<View>()
    val mainHandler = Handler(Looper.getMainLooper())
    val TAG = "ArticleContentRecyclerAdapter"

    init {
        this.context = recyclerView.context
        this.webViewPool = WebViewPool(context)
        this.inflater = LayoutInflater.from(context)
        this.helper = RecyclerAdapterHelper(this.context, imageLoader, helperOption)
        // Without an injector, ads use DefaultAdInjector, which supplies no ad infos, so every ad
        // row ends up as a blank view.
        this.adInjector = adInjector ?: DefaultAdInjector()

        val recycledViews = recyclerView.recycledViewPool
        // The pool keeps no views of the base inline-ad type, so those rows come from the cache
        // extension below or are created anew. Ad types with a nonzero index use higher view types
        // and are covered neither by this limit nor by the extension.
        recycledViews.setMaxRecycledViews(ViewType.VIEW_TYPE_INLINE_AD.ordinal, 0)
        recyclerView.setViewCacheExtension(object : androidx.recyclerview.widget.RecyclerView.ViewCacheExtension() {
            override fun getViewForPositionAndType(recycler: androidx.recyclerview.widget.RecyclerView.Recycler, position: Int, type: Int): View? {
                return if (type == ViewType.VIEW_TYPE_INLINE_AD.ordinal) {
                    cachedAdViews.get(position)
                } else {
                    null
                }
            }
        })
        // Stable ids come from getItemId, and RecyclerView uses them to match rows across notify
        // calls.
        setHasStableIds(true)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The id is the item's hashCode, so it follows the item class's equals/hashCode: equal
        // items share an id, and an item whose hash changes after a mutation gets a new id.
        return items[position].hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val item = itemAt(position)

        val view_type = viewTypeOf(item)
        if (view_type == ViewType.VIEW_TYPE_CUSTOM) {
            // Custom items cannot be resolved to a view type
            throw NullPointerException()
        } else if (ViewType.VIEW_TYPE_INLINE_AD == view_type) {
            // Each ad type gets its own view type, offset from the inline ad type
            val i = view_type.ordinal
            val adItem = item as InlineAdItem
            val type = adItem.adViewInfo.type
            // An ad type missing from adTypeIndexes falls back to index 0. Example: with {7:0,
            // 3:1}, an ad of type 3 gets view type 29 + 1 = 30, because VIEW_TYPE_INLINE_AD is
            // ordinal 29.
            val typeIndex = adTypeIndexes.get(type, 0)
            return i + typeIndex
        }

        return view_type.ordinal
    }

    /**
     * Returns null for any position outside 0 until itemCount, including RecyclerView.NO_POSITION
     * (-1), so callers must handle null.
     */
    fun itemAt(position: Int): Any? {
        val itemsCount = itemCount
        return if (position >= 0 && position < itemsCount) {
            items[position]
        } else {
            null
        }
    }

    /**
     * The when takes the first matching branch, so for an item matching several checks the earlier
     * branch decides. Unmatched items, FlowableItem and quotes of any other quoteType stay
     * VIEW_TYPE_UNKNOWN, which onCreateViewHolder turns into a blank row.
     */
    fun viewTypeOf(item: Any?): ViewType {
        var viewType: ViewType = ViewType.VIEW_TYPE_UNKNOWN
        if (customViewTypeOf(item) != null) {
            viewType = ViewType.VIEW_TYPE_CUSTOM
        } else {
            when (item) {
                is TagLine -> {
                    viewType = ViewType.VIEW_TYPE_TAG_LINE
                }
                is SponsorModel -> {
                    viewType = ViewType.VIEW_TYPE_SPONSOR
                }
                is TitleModel -> {
                    viewType = ViewType.VIEW_TYPE_HEADER
                }
                is InlineAdItem -> {
                    viewType = ViewType.VIEW_TYPE_INLINE_AD
                }
                is TwitterItem -> {
                    viewType = ViewType.VIEW_TYPE_TWEET
                }
                is InstagramPlayableItem -> {
                    viewType = ViewType.VIEW_TYPE_INSTAGRAM
                }
                is PullQuoteItem -> {
                    viewType = ViewType.VIEW_TYPE_PULL_QUOTE
                }
                is BylineModel -> {
                    viewType = ViewType.VIEW_TYPE_BYLINE
                }
                is DateModel -> {
                    viewType = ViewType.VIEW_TYPE_DATE
                }
                is AuthorInfoModel -> {
                    viewType = ViewType.VIEW_TYPE_AUTHOR_INFO
                }
                is StoryGapItem -> {
                    viewType = ViewType.VIEW_TYPE_STORY_GAP
                }
                is FlowableItem -> {
                    viewType = ViewType.VIEW_TYPE_UNKNOWN
                }
                is InlinePlayableMediaContentItem -> {
                    viewType = ViewType.VIEW_TYPE_INLINE_PLAYABLE_MEDIA
                }
                is PlayableMediaItem -> {
                    viewType = ViewType.VIEW_TYPE_PLAYABLE_MEDIA_PLACEMENT
                }
                is GalleryParentItem -> {
                    viewType = ViewType.VIEW_TYPE_GALLERY_ITEM
                }
                is GalleryChildItem -> {
                    viewType = ViewType.VIEW_TYPE_GALLERY_ITEM
                }
                is CloseGalleryButtonItem -> {
                    viewType = ViewType.VIEW_TYPE_CLOSE_GALLERY_BUTTON
                }
                is ArticleARModelItem -> {
                    viewType = ViewType.VIEW_TYPE_AR_WIKITUDE
                }
                is MediaItem -> {
                    viewType = ViewType.VIEW_TYPE_MEDIA_FULL_WIDTH
                }
                is KickerModel -> {
                    viewType = ViewType.VIEW_TYPE_KICKER
                }
                is DeckModel -> {
                    viewType = ViewType.VIEW_TYPE_DECK
                }
                is CharSequence -> {
                    viewType = ViewType.VIEW_TYPE_TEXT
                }
                is HalfWidthContentItem.Media -> {
                    viewType = ViewType.VIEW_TYPE_MEDIA_SIDE_PLACEMENT
                }
                is HalfWidthContentItem.PlayableMedia -> {
                    viewType = ViewType.VIEW_TYPE_PLAYABLE_MEDIA_SIDE_PLACEMENT
                }
                is InterstitialLinkModel -> {
                    viewType = ViewType.VIEW_TYPE_INTERSTITIAL_LINK
                }
                is EmbedModel -> {
                    viewType = ViewType.VIEW_TYPE_EMBED
                }
                is TableModel -> {
                    viewType = ViewType.VIEW_TYPE_TABLE
                }
                is LiveBlogModel -> {
                    viewType = ViewType.VIEW_TYPE_LIVEBLOG
                }
                is QuoteItem -> {
                    viewType = when {
                        // The quote kind is matched case-insensitively, so "BlockQuote" and
                        // "blockquote" both pick the block quote layout.
                        item.quoteType.equals("blockquote", ignoreCase = true) -> ViewType.VIEW_TYPE_BLOCK_QUOTE
                        item.quoteType.equals("pullquote", ignoreCase = true) -> ViewType.VIEW_TYPE_PULL_QUOTE
                        else -> ViewType.VIEW_TYPE_UNKNOWN
                    }
                }
            }
        }
        return viewType
    }

    /**
     * Returns null while RecyclerAdapterHelper.customItems is empty. Any entry there makes this
     * method, and so viewTypeOf and getItemViewType, throw NullPointerException.
     */
    protected fun customViewTypeOf(item: Any?): Int? {
        val generator = RecyclerAdapterHelper.customItems
        if (generator.size() > 0) {
            throw NullPointerException()
        }
        return null
    }

    /**
     * Gives each ad type not yet indexed the next index, in order of first appearance; repeated
     * types keep their first index. Example: types [7, 3, 7] on an empty map give {7:0, 3:1}. With
     * removeExisting false, earlier indexes survive and new types continue from the current size.
     */
    fun assignAdTypeIndexes(adViewInfos: SparseArray<AdViewInfo>, removeExisting: Boolean) {
        if (removeExisting) {
            adTypeIndexes.clear()
        }

        for (i in 0 until adViewInfos.size()) {
            val type = adViewInfos.valueAt(i).type
            // -1 is the default that marks an absent key, since 0 is a valid index.
            if (adTypeIndexes.get(type, -1) == -1) {
                adTypeIndexes.put(type, adTypeIndexes.size())
            }
        }
    }

    override fun onViewRecycled(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        val holder = holder as ArticleContentViewHolder
        // Ad holders are not recycled, which leaves the bound ad view as it is stored in
        // cachedAdViews.
        if (holder !is AdViewHolder) {
            holder.recycle()
        }
        super.onViewRecycled(holder)

        if (holder is WebContentViewHolder) {
            val webView = holder.webView
            // The web view is reset to a blank page and its history, cache and form data are
            // dropped, so a reused holder shows nothing of the previous embed.
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.clearHistory()
            webView.clearCache(true)
            webView.clearFormData()
        }

        if (holder is PlayableMediaViewHolder) {
            holder.recycle()
            // The helper is attached again after recycle, the same way onBindViewHolder attaches
            // it before bind.
            holder.attachHelper(helper)
        }

        if (holder is LiveBlogEntryViewHolder) {
            // Pairs with onBindViewHolder, which sets isActive to true; the live blog view model
            // is marked inactive once its row is recycled.
            liveBlogViewModel.isActive = false
        }
        if(holder is CloseGalleryButtonViewHolder) {
            holder.recycle()
        }
    }

    override fun onViewDetachedFromWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        val holder = holder as ArticleContentViewHolder
        super.onViewDetachedFromWindow(holder)
        // Pauses the web view while it is off screen; onViewAttachedToWindow resumes it, so the
        // two calls must stay paired.
        if (holder is WebContentViewHolder) {
            holder.webView.onPause()
        }
    }

    override fun onViewAttachedToWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        val holder = holder as ArticleContentViewHolder
        super.onViewAttachedToWindow(holder)
        if (holder is WebContentViewHolder) {
            holder.webView.onResume()
        }
    }

    override fun onFailedToRecycleView(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder): Boolean {
        val holder = holder as ArticleContentViewHolder
        // Same cleanup as onViewRecycled for non-ad holders. The super call's default result is
        // false, so RecyclerView does not reuse this holder.
        if (holder !is AdViewHolder) {
            holder.recycle()
        }
        return super.onFailedToRecycleView(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Ad view types are ordinal 29 plus an index, so ad indexes 0 to 70 stay below this limit
        // and index 71 would reach 100.
        if (viewType >= 100) {
            // Custom view types are not supported
            throw NullPointerException()
        }
        val view: View

        val viewTypes = ViewType.values()
        // Any view type above 29 is an ad view type and is clamped to VIEW_TYPE_INLINE_AD for the
        // when, while the unclamped viewType is still used to find the ad index. Example: 30
        // selects the ad branch with index 1.
        val index = if (viewType <= ViewType.VIEW_TYPE_INLINE_AD.ordinal) viewType else ViewType.VIEW_TYPE_INLINE_AD.ordinal
        when (viewTypes[index]) {
            ViewType.VIEW_TYPE_CLOSE_GALLERY_BUTTON -> {
                view = inflater.inflate(R.layout.close_gallery_button_view, parent, false)
                return CloseGalleryButtonViewHolder(view)
            }
            ViewType.VIEW_TYPE_TAG_LINE -> {
                // The only row whose layout is chosen through the constructor's taglineLayoutId.
                view = inflater.inflate(taglineLayoutId, parent, false)
                return TaglineViewHolder(view)
            }
            ViewType.VIEW_TYPE_SPONSOR -> {
                view = inflater.inflate(R.layout.fragment_article_sponsor, parent, false)
                return SponsoredContentViewHolder(view)
            }
            ViewType.VIEW_TYPE_HEADER -> {
                view = inflater.inflate(R.layout.fragment_article_header, parent, false)
                return HeaderViewHolder(view)
            }
            // For the non-ad types in this branch, viewType - 29 is negative, indexOfValue finds
            // nothing and the row falls through to the blank holder at the end. An ad row likewise
            // ends blank unless its index is in adTypeIndexes and ads are not blocked. Example:
            // with DefaultAdInjector no indexes exist, so every ad row is blank.
            ViewType.VIEW_TYPE_UNKNOWN, ViewType.VIEW_TYPE_CUSTOM, ViewType.VIEW_TYPE_GALLERY_TITLE, ViewType.VIEW_TYPE_INLINE_PLAYABLE_MEDIA, ViewType.VIEW_TYPE_INLINE_AD -> {
                val index = viewType - ViewType.VIEW_TYPE_INLINE_AD.ordinal
                // indexOfValue searches the values, that is the index assigned to each ad type,
                // not the ad type itself.
                val adIndex = adTypeIndexes.indexOfValue(index)
                if (adIndex >= 0) {
                    if (!adInjector.isAdBlocked()) {
                        val adType = adTypeIndexes.keyAt(adIndex)
                        val adView = adInjector.createAdView(parent)
                        return AdViewHolder(adView)
                    }
                }
            }
            ViewType.VIEW_TYPE_MEDIA_FULL_WIDTH -> {
                view = inflater.inflate(R.layout.fragment_article_full_width_media, parent, false)
                return FullWidthMediaViewHolder(view)
            }
            ViewType.VIEW_TYPE_PULL_QUOTE -> {
                view = inflater.inflate(R.layout.article_fragment_pullquote, parent, false)
                return PullQuoteViewHolder(view)
            }
            ViewType.VIEW_TYPE_BYLINE -> {
                // Byline, kicker, deck and header rows all inflate fragment_article_header and
                // differ only in their holder class.
                view = inflater.inflate(R.layout.fragment_article_header, parent, false)
                return BylineViewHolder(view)
            }
            ViewType.VIEW_TYPE_DATE -> {
                view = inflater.inflate(R.layout.article_fragment_date, parent, false)
                return PublishDateViewHolder(view)
            }
            ViewType.VIEW_TYPE_AUTHOR_INFO -> {
                view = inflater.inflate(R.layout.fragment_article_author_info, parent, false)
                return AuthorInfoViewHolder(view)
            }
            ViewType.VIEW_TYPE_STORY_GAP -> {
                val holder: androidx.recyclerview.widget.RecyclerView.ViewHolder
                // The story gap is a bare View sized only by its minimum height from
                // article_header_gap_size; no layout is inflated.
                view = View(context)
                holder = StoryGapViewHolder(view)
                view.setMinimumHeight(view.resources.getDimensionPixelSize(R.dimen.article_header_gap_size))
                return holder
            }
            ViewType.VIEW_TYPE_TEXT -> {
                view = inflater.inflate(R.layout.fragment_article_text, parent, false)
                return TextContentViewHolder(view)
            }
            ViewType.VIEW_TYPE_GALLERY_ITEM -> {
                view = inflater.inflate(R.layout.fragment_article_gallery_item, parent, false)
                return GalleryItemViewHolder(view)
            }
            ViewType.VIEW_TYPE_MEDIA_SIDE_PLACEMENT -> {
                // The inner holder's view is wrapped in an ArticleFlowableView as its first child,
                // and SideContentViewHolder gets both the wrapper and the inner holder.
                val flowableView = ArticleFlowableView(context)
                val fullWidthMediaView = inflater.inflate(R.layout.fragment_article_side_media, parent, false)
                val fullWidthMediaHolder = FullWidthMediaViewHolder(fullWidthMediaView)
                flowableView.contentView = fullWidthMediaHolder.itemView
                flowableView.addView(flowableView.contentView, 0)

                return SideContentViewHolder(flowableView, fullWidthMediaHolder)
            }
            ViewType.VIEW_TYPE_PLAYABLE_MEDIA_PLACEMENT -> {
                view = inflater.inflate(R.layout.fragment_article_full_width_video_tumbnail, parent, false)
                return PlayableMediaViewHolder(view)
            }
            ViewType.VIEW_TYPE_PLAYABLE_MEDIA_SIDE_PLACEMENT -> {
                // Same wrapping as the side media branch, with a PlayableMediaViewHolder inside.
                val flowableView = ArticleFlowableView(context)
                val playableMediaView = inflater.inflate(R.layout.fragment_article_side_media, parent, false)
                val playableMediaHolder = PlayableMediaViewHolder(playableMediaView)
                flowableView.contentView = playableMediaHolder.itemView
                flowableView.addView(flowableView.contentView, 0)

                return SideContentViewHolder(flowableView, playableMediaHolder)
            }
            ViewType.VIEW_TYPE_TWEET -> {
                view = inflater.inflate(R.layout.fragment_full_width_tweet, parent, false)
                return TweetViewHolder(view)
            }
            ViewType.VIEW_TYPE_INSTAGRAM -> {
                view = inflater.inflate(R.layout.fragment_full_width_instagram, parent, false)
                return InstagramPostViewHolder(view)
            }
            ViewType.VIEW_TYPE_KICKER -> {
                view = inflater.inflate(R.layout.fragment_article_header, parent, false)
                return KickerViewHolder(view)
            }
            ViewType.VIEW_TYPE_DECK -> {
                view = inflater.inflate(R.layout.fragment_article_header, parent, false)
                return DeckTitleViewHolder(view)
            }
            ViewType.VIEW_TYPE_AR_WIKITUDE -> {
                view = inflater.inflate(R.layout.fragment_article_ar_wikitude, parent, false)
                return ArticleARMediaViewHolder(view)
            }
            ViewType.VIEW_TYPE_INTERSTITIAL_LINK -> {
                view = inflater.inflate(R.layout.fragment_article_interstitial_link, parent, false)
                val holder = InterstitialLinkViewHolder(view)
                val textView =
                        view.requireViewById<SelectableTextView>(R.id.article_interstitial_link)
                // LinkMovementMethod makes link spans in the text respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
                return holder
            }
            ViewType.VIEW_TYPE_BLOCK_QUOTE -> {
                view = inflater.inflate(R.layout.article_fragment_blockquote, parent, false)
                return BlockQuoteViewHolder(view)
            }
            ViewType.VIEW_TYPE_EMBED -> {
                view = inflater.inflate(R.layout.web_view_item, parent, false)
                return WebContentViewHolder(view)
            }
            ViewType.VIEW_TYPE_TABLE -> {
                view = inflater.inflate(R.layout.table_item_view, parent, false)
                return TableContentViewHolder(view)
            }
            ViewType.VIEW_TYPE_LIVEBLOG -> {
                view = inflater.inflate(R.layout.liveblog_view, parent, false)
                return LiveBlogEntryViewHolder(view)
            }
        }
        // No ad view available for this type: use a blank view
        return ArticleContentViewHolder(View(context))
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        var holder = holder
        holder = holder as ArticleContentViewHolder

        /**
         * Web content is bound to a web view taken from the pool.
         */
        if (holder is WebContentViewHolder) {
            // The pool gets the position and the whole item list; a null result skips attachView
            // for this bind.
            val webView = webViewPool.acquire(position, items)
            if (webView != null) {
                holder.attachView(itemAt(position), helper, webView)
            }
        } else if (holder is TableContentViewHolder) {
            val tableContentHolder = holder
            val item = itemAt(position) as TableModel
            val cells = item.rows
            val header = item.header
            // Add header at beginning of cells if Header is not null and cells does not include it
            if (header != null && !header.isEmpty() && !cells.contains(header)) {
                // The header is inserted into the model's own rows list, so it stays there; the
                // contains check keeps a rebind from adding it twice.
                cells.add(0, header)
            }
            // The column count is the first row's length, which is the header's once it is
            // inserted, and the index math below assumes every row has that many cells. An empty
            // rows list with no header makes cells[0] throw.
            val spanCount = (cells[0] as List<*>).size
            // Flatten the rows into a single list of cells
            val oneDCells = (cells as List<List<TableCellModel>>).flatten()
            val cellsList = ArrayList<TableCellModel>()
            for (tableCellP in oneDCells.indices) {
                // The row of a flat index is floor(index / spanCount). Example: with 4 columns,
                // cell 6 lies in row 1.
                val row = cells[Math.floor(tableCellP.toDouble() / spanCount).toInt()] as List<*>
                // Rows with content keep only their non-blank cells, each widened over the blank
                // cells after it; an all-blank row keeps every cell at its existing span.
                if (!TableContentViewHolder.allCellsBlank(row as List<TableCellModel>)) {
                    val curCell = oneDCells[tableCellP]

                    if (curCell.content.isNotBlank()) {
                        // A cell spans itself plus the blank cells that follow it in the row
                        var mergedCells = if (TableContentViewHolder.allCellsBlank(row as List<TableCellModel>)) {
                            1

                        } else {
                            if (curCell.content.isNotBlank()) {
                                // Counts this cell plus the blank cells after it, up to the next
                                // non-blank cell or the end of the row. Example: row [A, "", "",
                                // B] gives A span 3 and B span 1, and the blanks are dropped, so
                                // the row still fills 4 columns.
                                var merged = 1
                                // indexOf uses equality, so it finds the first cell in the row
                                // equal to curCell.
                                val temp = row.indexOf(curCell)
                                for (j in temp until row.lastIndex) {
                                    if ((row[j + 1] as TableCellModel).content.isNotBlank()) {
                                        break
                                    } else {
                                        merged++
                                    }
                                }
                                merged
                            } else 0
                        }

                        oneDCells[tableCellP].span = mergedCells
                        cellsList.add(oneDCells[tableCellP])
                    }
                } else {
                    cellsList.add(oneDCells[tableCellP])
                }

            }
            // Each bind creates a new GridLayoutManager and TableCellAdapter; the span lookup
            // returns the span values set above.
            val gridLayoutManager = GridLayoutManager(holder.itemView.context, spanCount)
            val tableGridAdapter = TableCellAdapter(cellsList, helper, gridLayoutManager)


            tableContentHolder.tableRecyclerView.setLayoutManager(gridLayoutManager)
            tableContentHolder.tableRecyclerView.setAdapter(tableGridAdapter)

            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = cellsList.get(position)
                    return item.span
                }
            }
        } else if (holder is PlayableMediaViewHolder) {
            holder.attachHelper(helper)
            holder.bind(itemAt(position), position, helper)
        } else if (holder is LiveBlogEntryViewHolder) {
            val liveBlogEntryViewHolder = holder
            // Every bind reconfigures the view model with the REST service from the helper's
            // config and marks it active until onViewRecycled clears the flag.
            val restApiService = helper.configProvider.config.getRestApiService()
            // A null from itemAt stays null and skips binding; an item of any other class makes
            // this cast throw.
            val liveblogModel: LiveBlogModel? = itemAt(position) as LiveBlogModel?

            liveBlogViewModel.isActive = true
            liveBlogViewModel.configure(restApiService)

            if (liveblogModel != null) {
                liveBlogViewModel.liveBlogModel = (liveblogModel)

                val gson = Gson()
                gson.toJson(liveblogModel)
                liveBlogEntryViewHolder.bind(liveblogModel, position, helper)
            }

        } else if (holder is GalleryItemViewHolder) {
            val item = itemAt(position)
            val vh = holder
            val galleryTextView = vh.photoCredit
            val mediaImage = vh.mediaImage
            val openGalleryButton = vh.openGalleryButton
            val mediaSlot = vh.mediaSlot
            val mediaCaptionV = vh.mediaCaption
            val caption: CharSequence?
            vh.boundItem = item
            val media = item as? MediaItem
            val imageUrl = media?.imageUrl

            // Rows without a MediaItem, or with an empty image URL, hide the media, caption,
            // credit and button views in the final else branch.
            if (media != null && imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                mediaSlot.visibility = View.VISIBLE
                helper.applyMediaProportions(media.width, media.height, mediaSlot)
                Utils.adjustMediaSize(mediaSlot.context, vh.adapterPosition, mediaImage, mediaSlot)
                val imageLoader = helper.imageLoader
                mediaImage.loadImage(imageLoader, imageUrl)
                val onClickListener = helper.articleFragment
                // Tapping the image hands the media to MediaOnClickListener along with
                // helper.articleFragment.
                mediaImage.setOnClickListener(MediaOnClickListener(media, onClickListener))
                caption = media.caption
                if (caption != null && caption.isNotEmpty()) {
                    // The caption appearance span and the global font adjustment span both cover
                    // the whole caption. styledText is kept on the holder and reused by the
                    // gallery parent branch below.
                    vh.styledText = SpannableStringBuilder(caption)
                    vh.styledText.setSpan(WpTextAppearanceSpan(vh.itemView.context, helper.captionStyle), 0, caption.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    vh.styledText.setSpan(GlobalFontAdjustmentSpan(), 0, caption.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    mediaCaptionV.visibility = View.VISIBLE
                    var photoCreditCharSequence = ""
                    // The credit is shown only when it is non-empty and hidden otherwise, so a
                    // reused holder does not keep an old credit.
                    if (!TextUtils.isEmpty(media.photoCredit)) {
                        galleryTextView.visibility = View.VISIBLE
                        photoCreditCharSequence = media.photoCredit
                        galleryTextView
                                .setText(vh.createStyledText(helper.photoCreditStyle, photoCreditCharSequence))
                    } else {
                        galleryTextView.visibility = View.GONE
                    }
                    mediaCaptionV.isClickable = (position == 1)
                    mediaCaptionV.setText(vh.styledText)
                } else {
                    // styledText is reset so that a reused holder does not carry an earlier
                    // caption into the parent branch.
                    vh.styledText = SpannableStringBuilder("")
                    mediaCaptionV.text = ""
                    mediaCaptionV.visibility = View.GONE
                    galleryTextView.visibility = View.GONE
                }
                // Gallery parent: report the gallery bar and set up the open/close gallery controls
                if (item is GalleryParentItem) {
                    // A child directly after the parent means the gallery is expanded in the list,
                    // so the gallery bar is shown.
                    if (itemAt(position + 1) is GalleryChildItem) {
                        helper.galleryBarVisibilityListener?.setGalleryBarVisible(true)
                    }
                    // GalleryPositionRunnable reads currentGallery when it reports the gallery
                    // position.
                    helper.currentGallery = item
                    val finalItem = item
                    // The button count is one less than galleryItems.size; example: 5 items show
                    // 4.
                    val embeddedGalleryChildrenCount = finalItem.galleryItems.size - 1
                    val galleryButtonItem = GalleryButtonItem(finalItem, embeddedGalleryChildrenCount)

                    var photoCreditCharSequence = ""
                    val galleryTextViewObject = vh.photoCredit
                    mediaCaptionV.visibility = View.VISIBLE
                    // The same ObjectRef goes to both the layout listener and the caption click
                    // listener, so whatever one of them stores there, the other sees.
                    val onClickOfTextView = Ref.ObjectRef<Any?>()
                    if (!TextUtils.isEmpty(finalItem.photoCredit)) {
                        galleryTextViewObject.visibility = View.VISIBLE
                        photoCreditCharSequence = finalItem.photoCredit
                        galleryTextViewObject.setText(vh.createStyledText(helper.photoCreditStyle, photoCreditCharSequence))
                    } else {
                        galleryTextViewObject.visibility = View.GONE
                    }
                    // Collapsed gallery: show the open button with the number of gallery children
                    if (finalItem.collapsed) {
                        openGalleryButton.visibility = View.VISIBLE
                        openGalleryButton.setEmbeddedGalleryChildrenCount(galleryButtonItem.childrenCount)
                        mediaCaptionV.text = vh.styledText
                        val vto: ViewTreeObserver? = mediaCaptionV.viewTreeObserver
                        if (vto != null) {
                            vto.addOnGlobalLayoutListener(GalleryItemLayoutListener(vh, onClickOfTextView, helper))
                        }
                        mediaCaptionV.setOnClickListener(EmbeddedActionClickListener(2, vh, helper, onClickOfTextView))
                        openGalleryButton.setOpenClickListener(EmbeddedActionClickListener(3, helper, galleryButtonItem, finalItem))
                    } else {
                        // An expanded gallery shows the caption on unlimited lines and hides the
                        // open button.
                        mediaCaptionV.maxLines = Integer.MAX_VALUE
                        mediaCaptionV.setText(vh.styledText)

                        openGalleryButton.visibility = View.GONE
                    }
                }
                // Gallery children never show the open button
                if (item is GalleryChildItem) {
                    openGalleryButton.visibility = View.GONE
                    helper.galleryBarVisibilityListener?.setGalleryBarVisible(true)
                }
            } else {
                mediaSlot.visibility = View.GONE
                mediaCaptionV.visibility = View.GONE
                galleryTextView.visibility = View.GONE
                openGalleryButton.visibility = View.GONE
            }
        } else if (holder is CloseGalleryButtonViewHolder) {
            holder.bind(itemAt(position), position, helper)
        } else {
            holder.bind(itemAt(position), position, helper)
        }

        // Runs after the type-specific bind and stores the ad view by position for the view cache
        // extension.
        if (holder is AdViewHolder) {
            val adView = holder.adView
            val view = adView.view
            cachedAdViews.put(position, view)
            // The ad at the top of the list gets no padding; every other ad gets bottom padding
            // from native_article_dateline_bottom_padding.
            if (position == 0) {
                adView.view.setPadding(0, 0, 0, 0)
            } else {
                adView.view.setPadding(0, 0, 0, context.resources
                        .getDimensionPixelSize(R.dimen.native_article_dateline_bottom_padding))
            }
        }

    }

    /**
     * Fake view, used in place of any ad that is missing
     */
    class EmptyAdView(context: Context) : View(context), AdView {

        /**
         * The view is the EmptyAdView itself, so an ad row displays this empty view.
         */
        override val view: View
            get() = this

        /**
         * refresh and bind are no-ops, so the view stays empty whatever AdViewInfo it is given.
         */
        override fun refresh() {

        }

        override fun bind(info: AdViewInfo) {

        }
    }

    /**
     * Default ad injector -- always returns an empty view and empty data
     */
    class DefaultAdInjector : AdInjector {

        /**
         * Never blocked, so onCreateViewHolder still reaches the ad index lookup for ad rows.
         */
        override fun isAdBlocked(): Boolean {
            return false
        }

        override fun createAdView(parent: ViewGroup): AdView {
            return EmptyAdView(parent.context)
        }

        /**
         * Returns an empty SparseArray, so assignAdTypeIndexes adds no ad types and every ad row
         * falls back to a blank holder.
         */
        override fun createAdViewInfos(articleModel: ArticleModel): SparseArray<AdViewInfo> {
            return SparseArray(0)
        }

        /**
         * Delegates to createAdViewInfos, which builds a new empty array on each call.
         */
        override fun getAdViewInfos(articleModel: ArticleModel): SparseArray<AdViewInfo> {
            return createAdViewInfos(articleModel)
        }
    }

    /**
     * Ordinals are the RecyclerView view types. VIEW_TYPE_INLINE_AD stays last because ad view
     * types extend past its ordinal (29 + index); a constant after it would share its ordinal with
     * an ad view type, and adding or reordering constants changes every number after that point.
     */
    enum class ViewType {
        VIEW_TYPE_UNKNOWN,
        VIEW_TYPE_CUSTOM,
        VIEW_TYPE_SPONSOR,
        VIEW_TYPE_HEADER,
        VIEW_TYPE_TEXT,
        VIEW_TYPE_GALLERY_ITEM,
        VIEW_TYPE_GALLERY_TITLE,
        VIEW_TYPE_MEDIA_FULL_WIDTH,
        VIEW_TYPE_MEDIA_SIDE_PLACEMENT,
        VIEW_TYPE_PLAYABLE_MEDIA_PLACEMENT,
        VIEW_TYPE_CLOSE_GALLERY_BUTTON,
        VIEW_TYPE_TWEET,
        VIEW_TYPE_INSTAGRAM,
        VIEW_TYPE_PLAYABLE_MEDIA_SIDE_PLACEMENT,
        VIEW_TYPE_PULL_QUOTE,
        VIEW_TYPE_BYLINE,
        VIEW_TYPE_DATE,
        VIEW_TYPE_TAG_LINE,
        VIEW_TYPE_AUTHOR_INFO,
        VIEW_TYPE_STORY_GAP,
        VIEW_TYPE_INLINE_PLAYABLE_MEDIA,
        VIEW_TYPE_KICKER,
        VIEW_TYPE_DECK,
        VIEW_TYPE_AR_WIKITUDE,
        VIEW_TYPE_INTERSTITIAL_LINK,
        VIEW_TYPE_BLOCK_QUOTE,
        VIEW_TYPE_EMBED,
        VIEW_TYPE_TABLE,
        VIEW_TYPE_LIVEBLOG,
        VIEW_TYPE_INLINE_AD
    }

}
