/*
 * Holds the views of an article curtain row: a shine image view, and a horizontal animation loaded
 * from resources once per holder. A public shineActive flag starts false, and nothing in this
 * class changes it.
 */
package com.evrerel.flagship.features.articles.recycler.holders;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.freerange360.mpp.NYDN.R;

public class CurtainViewHolder extends ScalableViewHolder {
  public final ImageView shineView;
  public final Animation shineAnimation;
  public boolean shineActive = false;

  public CurtainViewHolder(View itemView) {
    super(itemView);
    shineView = itemView.findViewById(R.id.imageview_article_curtain_shine);
    shineAnimation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.horizontal_anim);
  }

}
