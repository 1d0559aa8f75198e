package com.evrerel.flagship.features.articles.recycler.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A page of the article pager. */
open class ScalableViewHolder(view: View) : RecyclerView.ViewHolder(view)
