/*
 * Binds a sponsor row: the text view is looked up once when the holder is built, and each bind
 * records the item and shows its sponsor text.
 */
package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import android.widget.TextView
import com.freerange360.mpp.NYDN.R
import com.evrerel.flagship.features.articles.models.SponsorModel
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper

/** The "Sponsored by" line at the top of a sponsored article. */
class SponsoredContentViewHolder(view: View) : ArticleContentViewHolder(view) {
    private val textView: TextView = view.requireViewById(R.id.article_sponsor_text)

    override fun bind(item: Any?, position: Int, helper: RecyclerAdapterHelper) {
        this.item = item
        // An item that isn't a SponsorModel, or null, clears the text instead of failing a cast.
        textView.text = (item as? SponsorModel)?.text
    }
}
