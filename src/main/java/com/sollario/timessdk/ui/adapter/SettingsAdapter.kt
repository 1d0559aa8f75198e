package com.sollario.timessdk.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.component.action.Action
import com.sollario.timessdk.ui.viewholder.SettingsMenuButtonViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuTextSizeSliderViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuTextViewHolder
import com.sollario.timessdk.ui.viewholder.SettingsMenuToggleViewHolder

/**
 * The reader's settings menu rows, one per settings item of the reader config: a text-size item
 * gets the slider row, an item whose action is a switch (fit to width, page mode, download while
 * reading, a setting) the toggle row, any other item the text row. Each row tells the item click
 * listener of taps, with its position as the view's tag_metaPosition.
 */
class SettingsAdapter : RecyclerView.Adapter<SettingsMenuButtonViewHolder>() {

    var items: List<*>? = null
        private set
    private var itemClickListener: View.OnClickListener? = null
    private val holders = ArrayList<SettingsMenuButtonViewHolder>()

    fun setItemClickListener(listener: View.OnClickListener?) {
        itemClickListener = listener
    }

    fun setItems(items: List<*>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        val item = items?.get(position) as? ToolbarItem ?: return TEXT
        if (item.itemType == "textsize") return TEXT_SIZE
        return when (item.actionName) {
            Action.ActionName.TOGGLE_FIT_TO_WIDTH.configName, Action.ActionName.TOGGLE_PAGE_MODE.configName,
            "downloadWhileReading", Action.ActionName.UPDATE_SETTING.configName -> TOGGLE
            else -> TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsMenuButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder = when (viewType) {
            TOGGLE -> SettingsMenuToggleViewHolder(inflater.inflate(R.layout.settings_menu_row_toggle, parent, false), itemClickListener)
            TEXT_SIZE -> SettingsMenuTextSizeSliderViewHolder(inflater.inflate(R.layout.settings_menu_row_textsize, parent, false), itemClickListener)
            else -> SettingsMenuTextViewHolder(inflater.inflate(R.layout.settings_menu_row_text, parent, false), itemClickListener)
        }
        holder.init(holder.itemView)
        holders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: SettingsMenuButtonViewHolder, position: Int) {
        val item = items?.get(position)
        holder.itemView.setTag(R.id.tag_metaPosition, position)
        holder.itemView.findViewById<TextView>(R.id.menu_desc_tv)?.text = (item as? ToolbarItem)?.titleText
        holder.bindDataToViewHolder(item, position)
    }

    /** The menu is gone: its rows let go of what they hold. */
    fun onAdapterDestroyed() {
        holders.forEach { it.onDestroy() }
        holders.clear()
    }

    private companion object {
        const val TEXT = 0
        const val TOGGLE = 1
        const val TEXT_SIZE = 2
    }
}
