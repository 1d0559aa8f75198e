/*
 * Binds an Instagram post. hasMobileUrl chooses between the mobile image URL and caption and the
 * plain ones. The image is loaded with Picasso, and the caption shows only when it has non-blank
 * text. For mobile posts, the video overlay appears after the image loads and a tap on the item
 * calls onInstagramClick. The username view is always hidden.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.freerange360.mpp.NYDN.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.evrerel.flagship.features.articles.models.InstagramPlayableItem;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;

public class InstagramPostViewHolder extends ArticleContentViewHolder {

  public final ImageView mediaImage;
  public final FrameLayout photoSlot;
  public final ImageView overlayView;
  public final TextView captionView;
  public final TextView usernameView;

  public InstagramPostViewHolder(View itemView) {
    super(itemView);
    overlayView = itemView.findViewById(R.id.video_overlay);
    captionView = itemView.findViewById(R.id.article_media_caption);
    usernameView = itemView.findViewById(R.id.username);
    photoSlot = itemView.findViewById( R.id.photo_slot);
    mediaImage = itemView.findViewById(R.id.article_media_image);
  }

  @Override
  public final void bind(Object object, final int position, final RecyclerAdapterHelper helper) {
    this.item=object;
    SpannableStringBuilder captionStringBuilder;
    // The cast requires an InstagramPlayableItem, and its fields are read next, so null fails
    // here.
    final InstagramPlayableItem instagramItem  = (InstagramPlayableItem) object;
    String largeImage;
    final boolean hasMobileUrl = instagramItem.hasMobileUrl;

    if (!hasMobileUrl) {
      largeImage = instagramItem.imageUrl;
      captionStringBuilder = helper.buildCaption(instagramItem.caption, null);
    } else {
      largeImage = instagramItem.mobileImageUrl;
      captionStringBuilder = helper.buildCaption(instagramItem.mobileCaption, null);
    }

    // The overlay is hidden first, so a reused holder shows it only after a new mobile image
    // loads, and never for non-mobile posts.
    overlayView.setVisibility(View.GONE);
    // Media Slot
    if (largeImage != null && largeImage.trim().length() > 0) {

      photoSlot.setVisibility(View.VISIBLE);
      Context context = mediaImage.getContext();

      // The overlay appears only on a successful load. onError leaves it hidden.
      Picasso.with(context).load(largeImage).into(mediaImage, new Callback() {
        @Override
        public void onSuccess() {
          if (hasMobileUrl) {
            overlayView.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onError() {

        }
      });

    } else {
      photoSlot.setVisibility(View.GONE);
    }

    // A caption made only of whitespace counts as empty and hides the view.
    if (captionStringBuilder != null && captionStringBuilder.toString().trim().length() > 0) {
      captionView.setText(captionStringBuilder);
      captionView.setVisibility(View.VISIBLE);
    } else {
      captionView.setVisibility(View.GONE);
    }

    usernameView.setVisibility(View.GONE);

    // Only mobile posts get a click listener here. recycle removes it.
    if (hasMobileUrl) {
      itemView.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View v) {
          helper.articleFragment.getArticleItemsClick().onInstagramClick(instagramItem);
        }
      });
    }

  }

  @Override
  public final void recycle() {
    itemView.setOnClickListener(null);
  }
}
