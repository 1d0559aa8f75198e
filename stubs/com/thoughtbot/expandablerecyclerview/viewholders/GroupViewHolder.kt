// Stand-in for thoughtbot's expandablerecyclerview library (not served by the registries): a group
// row, whose click expands or collapses the group.
package com.thoughtbot.expandablerecyclerview.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    internal var onGroupClick: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        onGroupClick?.invoke(adapterPosition)
    }
}

/** A child row of a group. */
open class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
