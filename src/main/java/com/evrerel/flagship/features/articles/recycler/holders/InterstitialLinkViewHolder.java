package com.evrerel.flagship.features.articles.recycler.holders;

import android.view.View;

import com.evrerel.flagship.features.articles.models.InterstitialLinkModel;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;

/**
 * bind casts the bound object to InterstitialLinkModel, so any other non-null type throws
 * ClassCastException.
 */
public class InterstitialLinkViewHolder extends ArticleContentViewHolder {

  public InterstitialLinkViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public final void bind(Object object, int position, RecyclerAdapterHelper helper) {
    this.item = object;
    InterstitialLinkModel interstitialLinkModel = (InterstitialLinkModel)object;
    new StringBuilder(null);
    throw null;
  }

}
