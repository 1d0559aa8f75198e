/*
 * Binds an article's headline and its followable topic. The headline HTML is parsed and styled
 * with the helper's headline style, line spacing and font adjustment, and an empty title hides the
 * headline. The topic string is passed to the fragment's ArticleItemsClick. When that returns a
 * TopicToFollow, the row shows the topic name and a follow toggle whose click calls followTopic
 * and updates the toggle views. Objects other than TitleModel bind as if title and topic were
 * null.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.articles.models.TitleModel;
import com.evrerel.flagship.features.articles.models.TopicToFollow;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.ArticleItemsClick;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;
import com.evrerel.text.GlobalFontAdjustmentSpan;
import com.evrerel.text.WpTextAppearanceSpan;
import com.evrerel.view.selection.SelectableTextView;

public class HeaderViewHolder extends ArticleContentViewHolder {

    public final TextView topicView;
    public final TextView followPlaceholder;
    public final LinearLayout followContainer;
    public final SelectableTextView headlineView;
    public final ImageView followIcon;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headlineView = itemView.findViewById(R.id.article_heading_headline);
        topicView = itemView.findViewById(R.id.tv_topic);
        followPlaceholder = itemView.findViewById(R.id.tv_follow_placeholder);
        followContainer = itemView.findViewById(R.id.llFollowPlaceHolder);
        followIcon = itemView.findViewById(R.id.imvFollowUnfollow);
    }

    @Override
    public final void bind(Object object, final int position, final RecyclerAdapterHelper helper) {
        this.item = object;
        // Anything other than a TitleModel, null included, gives null for both values, so the
        // headline is hidden and the topic lookup receives null.
        String headlineText = object instanceof TitleModel ? ((TitleModel) object).title : null;
        final String topic = object instanceof TitleModel ? ((TitleModel) object).topic : null;

        if (TextUtils.isEmpty(headlineText)) {
            headlineView.setVisibility(View.GONE);
        } else {
            // The whole parsed headline gets both spans over its full length, so the style covers
            // any spans the HTML produced.
            SpannableString headlineTextSpan = new SpannableString(Html.fromHtml(headlineText, Html.FROM_HTML_MODE_LEGACY));
            headlineTextSpan.setSpan(
                    new WpTextAppearanceSpan(itemView.getContext(), helper.headlineStyle),
                    0, headlineTextSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headlineTextSpan.setSpan(
                    new GlobalFontAdjustmentSpan(), 0, headlineTextSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            headlineView.setLineSpacing(helper.headlineLineSpacingExtra, helper.headlineLineSpacingMultiplier);
            headlineView.setText(headlineTextSpan);
            // The key is built from the position and the plain headline text.
            headlineView.setKey(RecyclerAdapterHelper.createKey(position, headlineTextSpan.toString()));
            headlineView.setVisibility(View.VISIBLE);
        }
        // helper.articleFragment is dereferenced, so it must be non-null. A null ArticleItemsClick
        // skips the topic section entirely.
        final ArticleItemsClick articleItemsClick = helper.articleFragment.getArticleItemsClick();

        if (articleItemsClick != null) {
            final TopicToFollow topicToFollow = articleItemsClick.getTopicToFollow(topic);
            // Both are hidden before the lookup and shown only when a topic is found. If articleItemsClick
            // is null, their visibility is left as it was.
            topicView.setVisibility(View.GONE);
            followContainer.setVisibility(View.GONE);

            if (topicToFollow != null) {
                topicView.setVisibility(View.VISIBLE);
                followContainer.setVisibility(View.VISIBLE);
                boolean enableTopic = topicToFollow.followed;
                topicView.setText(topicToFollow.name);
                // The selected state is the inverse of followed. For example, followed=true shows
                // "unFollow" with the placeholder and container unselected, while followed=false
                // shows "follow" with both selected.
                followPlaceholder.setText(enableTopic ? "unFollow" : "follow");
                followPlaceholder.setSelected(!enableTopic);
                followContainer.setSelected(!enableTopic);

                // The listener captures this bind's topicToFollow and articleItemsClick. The
                // container's selected state flips on each tap, and the icon takes
                // !topicToFollow.followed as read at tap time. A new listener is set only when a
                // topic is found.
                followContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        articleItemsClick.followTopic(topicToFollow.id,topicToFollow.name);
                        followPlaceholder.setText(followPlaceholder.isSelected() ? "unFollow" : "follow");
                        followIcon.setSelected(!topicToFollow.followed);
                        followContainer.setSelected(!followContainer.isSelected());
                        followPlaceholder.setSelected(followPlaceholder.isSelected());
                    }
                });
            }
        }
    }
}
