/*
 * Binds one inline media item of an article. It shows an optional type title, a photo credit, an
 * image and a caption. Images load through Glide for .webp and .gif URLs and through
 * NetworkAnimatedImageView otherwise. The caption collapses to one line with "More" and expands
 * with "Less". The caption's click listener reads collapsedText and expandedText, which
 * truncateCaption fills after layout, so the full text can only be rebuilt once a truncation has
 * run.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.freerange360.mpp.NYDN.R;
import com.evrerel.flagship.features.articles.MediaOnClickListener;
import com.evrerel.flagship.features.articles.Utils;
import com.evrerel.flagship.features.articles.models.GalleryParentItem;
import com.evrerel.flagship.features.articles.models.MediaItem;
import com.evrerel.flagship.features.articles.recycler.ArticleContentViewHolder;
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper;
import com.evrerel.text.GlobalFontAdjustmentSpan;
import com.evrerel.text.WpTextAppearanceSpan;
import com.evrerel.view.ProportionalLayout;
import com.lorvalor.android.volley.toolbox.NetworkAnimatedImageView;

public class FullWidthMediaViewHolder extends ArticleContentViewHolder {

  public final ImageView webpImageView;
  public final View mediaTypePanel;
  public final View graphicButton;
  public final NetworkAnimatedImageView mediaImage;
  public final TextView mediaTypeTitle;
  public final TextView captionView;
  public final TextView photoCreditView;
  public final ProportionalLayout mediaSlot;
  /**
   * collapsedText is the caption prefix shown before "..." when collapsed, and expandedText is the
   * remainder that was cut off. Joined, they form the expanded caption. Both start empty, so
   * expanding before any truncation shows only " Less".
   */
  public String collapsedText = "";
  public String expandedText = "";

  public FullWidthMediaViewHolder(final View itemView) {
    super(itemView);

    mediaTypePanel = itemView.findViewById(R.id.article_media_type_panel);
    graphicButton = itemView.findViewById(R.id.article_media_graphic_btn);
    mediaTypeTitle = itemView.findViewById(R.id.article_media_type_title);
    mediaSlot = itemView.findViewById(R.id.article_media_slot);
    mediaImage = itemView.findViewById( R.id.article_media_image);
    captionView = itemView.findViewById(R.id.article_media_caption);
    photoCreditView = itemView.findViewById(R.id.article_photo_credit_text);
    webpImageView = itemView.findViewById(R.id.webPImageView);
    // The video overlay and logo are looked up only to be hidden here. They are not kept in
    // fields, so no bind ever shows them.
    ImageView videoOverlay = itemView.findViewById(R.id.video_overlay);
    ImageView logoView = itemView.findViewById(R.id.logo);
    videoOverlay.setVisibility(View.GONE);
    logoView.setVisibility(View.GONE);
  }

  @Override
  public final void bind(Object object, final int position, final RecyclerAdapterHelper helper) {
    this.item=object;

    // Any object that isn't a MediaItem, null included, hides the button, panel, slot and caption
    // and clears the title. The photo credit view and click listeners keep whatever an earlier
    // bind set.
    if (!(object instanceof MediaItem)) {
      graphicButton.setVisibility(View.GONE);
      mediaTypePanel.setVisibility(View.GONE);
      mediaTypeTitle.setText(null);
      mediaSlot.setVisibility(View.GONE);
      captionView.setVisibility(View.GONE);
      return;
    }

    final MediaItem mediaModel = (MediaItem)object;
    Context context = itemView.getContext();

    String mType = null;
    // The "video" match is case-sensitive. Any other type, null included, gets the graphic title.
    if (mediaModel.showTypeTitle) {
      if ("video".equals(mediaModel.type)) {
        mType = context.getString(R.string.article_inline_title_video);
      } else {
        mType = context.getString(R.string.article_inline_title_graphic);
      }
    }

    // The title is cleared first, so a reused holder never shows an old title when no new one is
    // set below.
    mediaTypeTitle.setText("");

    if (graphicButton != null) {
      // The button is hidden here, and bind never makes it visible.
      graphicButton.setVisibility(View.GONE);
      graphicButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          helper.articleFragment.getArticleItemsClick().openGallery(null, null);
          throw null;
        }
      });
    }

    // When the layout has a type panel, it shows only if a type title was chosen. Without a panel,
    // a gallery's own title is used instead. The title view then hides when its text is empty, as
    // it is for a non-gallery item because of the clear above.
    if (mediaTypePanel != null) {
      mediaTypePanel.setVisibility(mType != null ? View.VISIBLE : View.GONE);
      if (mType != null) {
        mediaTypeTitle.setText(helper.formatMediaTitle(mType));
      }
    } else {
      if (mediaModel instanceof GalleryParentItem) {
        mediaTypeTitle.setText(helper.formatMediaTitle(((GalleryParentItem) mediaModel).title));
      }
      mediaTypeTitle.setVisibility(TextUtils.isEmpty(mediaTypeTitle.getText()) ? View.GONE :
                                       View.VISIBLE);
    }

    // Photo Credit

    if (!TextUtils.isEmpty(mediaModel.photoCredit)) {
      String photoCredit = mediaModel.photoCredit;
      SpannableStringBuilder photoCreditStringBuilder =
          styleText( helper.photoCreditStyle, photoCredit);
      photoCreditView.setVisibility(View.VISIBLE);
      photoCreditView.setText(photoCreditStringBuilder);
    } else {
      photoCreditView.setVisibility(View.GONE);
    }

    final String largeImage = mediaModel.imageUrl;
    // The caption is built before the image branch. A null result hides the caption view further
    // down.
    SpannableStringBuilder captionStringBuilder = helper.buildCaption(mediaModel.caption, null);

    // Media Slot
    if (largeImage != null && largeImage.trim().length() > 0) {

      // All four callbacks do nothing.
      NetworkAnimatedImageView.IImageLoadListener listener =
          new NetworkAnimatedImageView.IImageLoadListener() {
            @Override
            public void imageLoadComplete() {
            }

            @Override
            public void imageLoadComplete(boolean isDynamic) {
            }

            @Override
            public void imageLoadFailed() {
            }

            @Override
            public void imageLoadStrData() {
            }
          };
      mediaImage.setImageLoadListener(listener);

      // The ".webp" check uses the trimmed URL and the ".gif" check uses the URL as given. Both
      // are case-sensitive, so "a.GIF" goes to mediaImage. Showing one image view and hiding the
      // other keeps a reused holder from displaying both.
      if (largeImage.trim().endsWith(".webp") || largeImage.endsWith(".gif")) {
        mediaImage.setVisibility(View.GONE);
        webpImageView.setVisibility(View.VISIBLE);
        Glide.with(itemView.getContext()).as(Drawable.class).load(largeImage)
            .into(webpImageView);
      } else {
        webpImageView.setVisibility(View.GONE);
        mediaImage.setVisibility(View.VISIBLE);
        mediaImage.loadImage(helper.imageLoader, largeImage);
      }

      mediaSlot.setVisibility(View.VISIBLE);
      // Proportions come from the model's width and height. adjustMediaSize then gets
      // getAdapterPosition(), not the position argument.
      helper.applyMediaProportions(mediaModel.width, mediaModel.height, mediaSlot);
      Utils.adjustMediaSize(context, getAdapterPosition(), mediaImage,
                   mediaSlot);

    } else {
      mediaSlot.setVisibility(View.GONE);
    }

    // Media Caption
    if (captionStringBuilder != null) {
      final SpannableStringBuilder builder = captionStringBuilder;
      captionView.setVisibility(View.VISIBLE);
      captionView.setText(builder);
      // The line count is only known once layout has run, so the check waits for a global layout
      // pass. The listener removes itself first, so it acts only once per bind.
      captionView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          captionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          // The listener runs after bind has set the caption's click listener, which makes the
          // view clickable. The setClickable(false) in the else branch is therefore what disables
          // taps on captions that fit on one line.
          captionView.setMaxLines(1);
          // A caption longer than one line is swapped for its collapsed form, and the cut-off tail
          // is kept in expandedText. Otherwise the full caption is set again.
          if (captionView.getLineCount() > 1) {
            FullWidthMediaViewHolder.this.expandedText = FullWidthMediaViewHolder.truncateCaption(FullWidthMediaViewHolder.this, captionView, helper);
            captionView.setClickable(true);

          } else {
            captionView.setText(builder);
            captionView.setClickable(false);
          }
        }

      });
    } else {
      captionView.setVisibility(View.GONE);
    }

    // Tapping the item opens the media only when an image URL exists. Otherwise any listener left
    // from an earlier bind is cleared.
    if (!TextUtils.isEmpty(largeImage)) {
      MediaOnClickListener mediaOnClickListener;
      if (mediaModel instanceof GalleryParentItem) {
        mediaOnClickListener = new MediaOnClickListener(mediaModel, helper.articleFragment);
      } else {
        mediaOnClickListener = new MediaOnClickListener(mediaModel, helper.articleFragment);
      }
      itemView.setOnClickListener(mediaOnClickListener);
    } else {
      itemView.setOnClickListener(null);
    }

    // clickCount 0 means collapsed. The first tap removes the line limit and shows collapsedText
    // plus expandedText, styled with captionStyle, followed by " Less". The next tap restores the
    // built caption on one line, truncates it again and resets the count. Each bind creates a new
    // listener, so every binding starts collapsed.
    captionView.setOnClickListener(new View.OnClickListener() {
      private int clickCount = 0;

      @Override public void onClick(final View v) {
        if (clickCount == 0) {
          captionView.setMaxLines(Integer.MAX_VALUE);
          String terms = collapsedText + expandedText;
          // The expanded text is rebuilt from plain strings, so spans from the original caption
          // are not carried over.
          SpannableStringBuilder builder = styleText(helper.captionStyle, terms);
          captionView.setText(builder.append(Html.fromHtml("<font color=" + context.getResources().getColor(R.color.list_label_bg) +"> "+ "Less" +"</font>", Html.FROM_HTML_MODE_LEGACY)));
          clickCount++;
        } else {
          captionView.setText(captionStringBuilder);
          captionView.setMaxLines(1);
          // The return value is dropped here, and expandedText keeps the tail stored by the first
          // truncation.
          truncateCaption(FullWidthMediaViewHolder.this, captionView, helper);
          clickCount = 0;
        }
      }
    });
  }

  /**
   * Finds where the last allowed line ends, keeps the text before a point up to 10 characters
   * earlier, stores that prefix in holder.collapsedText and returns the rest. Callers set max
   * lines to 1 first, so the end of the first line is used. Example: the line ends at 42, so
   * sequeceLength is 10, the kept text is 0..32 and 32..end is returned. If it ends at 7, 7-10 is
   * negative, sequeceLength becomes 7, the kept prefix is empty and the whole text is returned.
   * With no layout yet, nothing changes and null is returned.
   */
  public static String truncateCaption(FullWidthMediaViewHolder holder, TextView tests, RecyclerAdapterHelper helper) {
    String expandtext = null;
    if (tests.getLayout() != null) {
      int length = tests.getLayout().getLineEnd(tests.getMaxLines() - 1);
      int sequeceLength = length - 10;
      if (sequeceLength < 0) {
        sequeceLength = length;
      } else {
        sequeceLength = 10;
      }
      expandtext = tests.getText().subSequence(length - sequeceLength, tests.getText().toString().length()).toString();
      CharSequence s = tests.getText().subSequence(0, length - sequeceLength);
      holder.collapsedText = s.toString();
      // The kept text goes through Html.fromHtml, so any '<' or '&' in it is read as markup.
      // Its spans are copied back onto the styled text.
      Spanned c = Html.fromHtml(holder.collapsedText + "<font color='#787878'>..." + "</font>", Html.FROM_HTML_MODE_LEGACY);
      // The builder is made from c's plain text, so the offsets of c's spans, including the grey
      // color on "...", match when they are copied over. " More" is appended after them.
      SpannableStringBuilder builder = holder.styleText(helper.captionStyle, c.toString());
      TextUtils.copySpansFrom(c, 0, c.length(), null, builder, 0);
      builder.append(Html.fromHtml("<font color=" + tests.getResources().getColor(R.color.list_label_bg) +"> "+ "More" +"</font>", Html.FROM_HTML_MODE_LEGACY));
      tests.setText(builder);
    }
    return expandtext;

  }

  @Override
  public final void recycle() {
    itemView.setOnClickListener(null);
    if (graphicButton != null) {
      graphicButton.setOnClickListener(null);
    }
  }

  /**
   * Covers the whole text with an appearance span for textStyle, using the caption view's context,
   * and with a global font adjustment span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later,
   * such as " More" or " Less", from taking on these spans.
   */
  public final SpannableStringBuilder styleText( int textStyle, String text) {
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    builder.setSpan(
        new WpTextAppearanceSpan(captionView.getContext(), textStyle),
        0,
        builder.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    builder.setSpan(new GlobalFontAdjustmentSpan(), 0, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return builder;
  }

}
