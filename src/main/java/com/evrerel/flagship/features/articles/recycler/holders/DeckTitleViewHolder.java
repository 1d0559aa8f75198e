/*
 * Binds a deck row by hiding the deck text view. The model and position passed in are not read,
 * and no text or key is set.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;
import com.evrerel.view.selection.SelectableTextView;

public class DeckTitleViewHolder extends ArticleContentViewHolder {

  public final SelectableTextView deckView;

  public DeckTitleViewHolder(View itemView) {
    super(itemView);
    deckView = itemView.findViewById(R.id.article_heading_deck);
  }

  @Override
  public final void bind(Object object, int position, RecyclerAdapterHelper helper) {
    CharSequence deckTextCharSequence = new SpannableStringBuilder();
    // Nothing in this holder makes the view visible again, so the row stays hidden after every
    // bind.
    deckView.setVisibility(View.GONE);
  }

}
