/*
 * Shows a list of SettingItem rows in three layouts chosen per item: toggle, custom text or plain.
 * The view type from getItemViewType picks the layout. getViewHolder wires a toggle listener once
 * per holder. onBindViewHolder fills each row and stores its position as a tag, so that listener
 * can find the item later.
 */
package com.sollario.readerui.component.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.SettingItem
import com.sollario.readerui.component.viewholder.SettingViewHolder

open class SettingsAdapter(listener: View.OnClickListener?) : BaseRecyclerViewAdapter<SettingItem, MutableList<SettingItem>>(listener) {

    override fun getLayout(viewType: Int): Int {

        // Types 1 and 2 come from getItemViewType; any other value, including 0, gets the plain
        // layout.
        return when (viewType) {
            1 -> R.layout.ps_item_setting_toggle
            2 -> R.layout.ps_item_setting_customtext
            else -> R.layout.ps_item_setting
        }
    }

    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        val item = items?.get(position)

        // A toggle wins over custom text, so an item with both flags gets type 1, and a null item
        // gets 0.
        if (item?.isToggle == true) {
            viewType = 1
        }
        else if (item?.hasCustomText == true) {
            viewType = 2
        }

        return viewType
    }

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        // Each holder shares the adapter's item click listener.
        val setting = SettingViewHolder(view, mItemClickListener)
        setting.init(view)

        // The checked-change listener is attached once per holder, not on each bind. The row's item
        // (found by the toggle's position tag) keeps the new state and tells its listeners.
        setting.toggle?.setOnCheckedChangeListener { button, isChecked ->
            (button.getTag(R.id.tag_metaPosition) as? Int)?.let { position ->
                items?.get(position)?.let { item ->
                    item.checked = isChecked
                    // The item's own callback runs before its checked-change listener.
                    item.listener?.invoke(isChecked)
                    item.checkedChangeListener?.onCheckedChanged(button, isChecked)
                }
            }
        }

        return setting
    }

    override fun onBindViewHolder(row: RecyclerView.ViewHolder, position: Int) {
        val holder = row as SettingViewHolder
        try {
            val item = items?.get(position)

            holder.itemView.setTag(R.id.tag_metaPosition, position)

            item?.let{
                // The icon is hidden on every bind, whatever the item holds.
                holder.icon?.visibility = View.GONE

                if (holder.title != null){
                    holder.title?.text = it.title
                }

                if (holder.subtitle != null) {
                    holder.subtitle?.text = it.subtitle
                }

                if (it.showArrow == true){
                    if (holder.arrow?.visibility != View.VISIBLE) {
                        holder.arrow?.visibility = View.VISIBLE
                    }
                }
                else {
                    if (holder.arrow?.visibility == View.VISIBLE) {
                        // A visible arrow is made INVISIBLE so it keeps its space; an arrow that
                        // is already GONE stays GONE.
                        holder.arrow?.visibility = View.INVISIBLE
                    }
                }

                holder.toggle?.let { tog ->
                    tog.setTag(R.id.tag_metaPosition, position)
                    tog.isChecked = it.isChecked
                }

                if (it.hasCustomText) {
                    holder.customText?.let {customText ->
                        customText.text = it.textProvider?.invoke()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error while binding is reported, and the row is left partly filled.
            val exception = ContentException(ContentException.Reason.EXCEPTION, "SettingsAdapter").apply {
                internalException = e
            }
            NewsstandManager.reportException(exception)
        }
    }

    companion object
}
