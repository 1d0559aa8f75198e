/*
 * Shows an article's byline in one selectable text view. The model's HTML byline is parsed,
 * uppercased when the helper reports the byline style as all caps, then given a text-appearance
 * span for that style and a global font adjustment span. When no text is left, the view is hidden
 * and bind returns early, so no key is set for it.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.articles.models.BylineModel;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;
import com.evrerel.text.GlobalFontAdjustmentSpan;
import com.evrerel.text.WpTextAppearanceSpan;
import com.evrerel.view.selection.SelectableTextView;

import java.util.Locale;

public class BylineViewHolder extends ArticleContentViewHolder {

  public final SelectableTextView bylineView;

  public BylineViewHolder(View itemView) {
    super(itemView);
    bylineView = itemView.findViewById(R.id.article_heading_byline_dateline);
  }

  @Override
  public final void bind(Object object, int position, RecyclerAdapterHelper helper) {
    this.item=object;
    Context context = itemView.getContext();
    BylineModel bylineModel = (BylineModel)object;
    boolean isUppercase = helper.isAllCapsStyle(helper.bylineStyle);

    //Byline
    String byline = bylineModel != null ? bylineModel.byline : null;
    // Uppercasing runs on the parsed text, after the HTML is parsed.
    Spanned bylineSpanned = !TextUtils.isEmpty(byline) ? Html.fromHtml(byline, Html.FROM_HTML_MODE_LEGACY) : null;
    // Uppercasing happens after styling is decided but before spans are added, so the appearance
    // spans below cover the final, possibly longer, text.
    bylineSpanned = bylineSpanned != null && isUppercase ? toUpperCase(bylineSpanned, Locale.getDefault()) : bylineSpanned;

    SpannableStringBuilder bylineStringBuilder = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(bylineSpanned)) {
      bylineStringBuilder.append(bylineSpanned);
      bylineStringBuilder.setSpan(
          new WpTextAppearanceSpan(context, helper.bylineStyle),
          0, bylineStringBuilder.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // A null model, a null or empty byline, or HTML that parses to no text all leave the builder
    // empty and hide the view.
    if (bylineStringBuilder.length() <= 0) {
      bylineView.setVisibility(View.GONE);
      return;
    }

    bylineStringBuilder.setSpan(
        new GlobalFontAdjustmentSpan(), 0, bylineStringBuilder.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    bylineView.setText(bylineStringBuilder);
    bylineView.setVisibility(View.VISIBLE);
    // The key is built from the adapter position and the plain byline text, without its spans.
    bylineView.setKey(RecyclerAdapterHelper.createKey(position, bylineStringBuilder.toString()));
  }

  /**
   * Replaces characters in place inside a SpannableStringBuilder, so spans from the parsed HTML
   * stay on their text. It walks from the end, so a replacement that changes length (such as 'ß'
   * becoming "SS") never shifts indexes still to visit. For example, "ab" gives end=2, start=1,
   * "b" becomes "B"; then end=1, start=0, "a" becomes "A"; then end=0 and the loop stops.
   */
  private static Spanned toUpperCase(Spanned source, Locale locale) {
    SpannableStringBuilder builder = new SpannableStringBuilder(source);
    for (int end = builder.length(); end > 0; ) {
      // Stepping back by one code point keeps a surrogate pair together, so a supplementary
      // character is uppercased as a whole.
      int start = Character.offsetByCodePoints(builder, end, -1);
      String original = builder.subSequence(start, end).toString();
      String upper = original.toUpperCase(locale);
      // Only characters whose uppercase form differs are replaced, which leaves spans on unchanged
      // characters untouched.
      if (!upper.equals(original)) {
        builder.replace(start, end, upper);
      }
      end = start;
    }
    return builder;
  }
}
