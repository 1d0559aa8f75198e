/*
 * Shows an inline ad among an article's body items by handing the bound item's ad info to the
 * wrapped ad view.
 */
package com.evrerel.flagship.features.articles.recycler

import com.evrerel.flagship.features.articles.AdView
import com.evrerel.flagship.features.articles.models.InlineAdItem

/** Holder of an ad among an article's items. */
class AdViewHolder(val adView: AdView) : ArticleContentViewHolder(adView.view) {
    /**
     * The base records the item first; an item that is not an InlineAdItem leaves the ad view as
     * it was.
     */
    override fun bind(item: Any?, position: Int, helper: RecyclerAdapterHelper?) {
        super.bind(item, position, helper)
        (item as? InlineAdItem)?.let { adView.bind(it.adViewInfo) }
    }
}
