package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder

// Holders of item kinds that no article of this app carries: each keeps its layout and records
// the item it is bound to.

class ArticleARMediaViewHolder(view: View) : ArticleContentViewHolder(view)
class AuthorInfoViewHolder(view: View) : ArticleContentViewHolder(view)
class BlockQuoteViewHolder(view: View) : ArticleContentViewHolder(view)
class KickerViewHolder(view: View) : ArticleContentViewHolder(view)
class PublishDateViewHolder(view: View) : ArticleContentViewHolder(view)
class PullQuoteViewHolder(view: View) : ArticleContentViewHolder(view)
class StoryGapViewHolder(view: View) : ArticleContentViewHolder(view)
class TaglineViewHolder(view: View) : ArticleContentViewHolder(view)
class TweetViewHolder(view: View) : ArticleContentViewHolder(view)
class PlayableMediaViewHolder(view: View) : ArticleContentViewHolder(view) {
    fun attachHelper(helper: com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper) {}
}
