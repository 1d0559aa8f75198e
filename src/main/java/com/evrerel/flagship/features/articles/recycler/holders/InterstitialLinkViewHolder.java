/*
 * Binds an interstitial link row by parsing the model's HTML text into the link view. The view's
 * key is built from the position and the parsed plain text.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.text.Html;
import android.view.View;

import com.freerange360.mpp.NYDN.R;

import com.evrerel.flagship.features.articles.models.InterstitialLinkModel;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;
import com.evrerel.view.selection.SelectableTextView;

public class InterstitialLinkViewHolder extends ArticleContentViewHolder {

  public InterstitialLinkViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public final void bind(Object object, int position, RecyclerAdapterHelper helper) {
    this.item = object;
    // Passing any other type fails the cast with a ClassCastException. The link view is looked up
    // on every bind rather than kept in a field.
    InterstitialLinkModel interstitialLinkModel = (InterstitialLinkModel)object;
    SelectableTextView linkView = itemView.findViewById(R.id.article_interstitial_link);
    linkView.setText(Html.fromHtml(interstitialLinkModel.text, Html.FROM_HTML_MODE_LEGACY));
    // The key uses the text as it reads after HTML parsing, so markup never appears in it.
    linkView.setKey(RecyclerAdapterHelper.createKey(position, linkView.getText().toString()));
  }

}
