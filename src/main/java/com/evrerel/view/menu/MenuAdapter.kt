/*
 * Turns the shared [items] list into sections-menu rows. getItemViewType maps each item's class to
 * a view type. onCreateViewHolder inflates the matching row layout and holder for that type.
 * onBindViewHolder sets the title and attaches click handlers chosen by holder class. Callers
 * change [items] directly and must then notify the adapter, as HierarchyMenuView.showItems does,
 * so that row counts and positions stay in step.
 */
package com.evrerel.view.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.embedding.EmbeddedActionClickListener
import kotlin.jvm.internal.Ref
import menu.MenuHeaderClickListener
import menu.MenuTouchListener

/**
 * The sections menu's rows: one per entry of [items]. A header's tap opens its section, or, on its
 * expand control, shows or hides its sub-items (MenuHeaderClickListener); a "More" or "Less" row
 * shows or hides the rows it holds, and any other row's tap reports it to [listener]
 * (EmbeddedActionClickListener 4, 5, 6).
 */
class MenuAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface MenuListener {
        fun onItemClick(item: MenuItem, position: Int)
    }

    val items: MutableList<MenuItem> = ArrayList()
    /**
     * Null until set; HierarchyMenuView.setSectionClickListener wraps its SectionClickListener
     * into this.
     */
    var listener: MenuListener? = null
    /** How many local-section rows stand above the sections' title row. */
    var localSectionsCount = 0
    val localSectionsTitle: String = context.getString(R.string.menu_local_sections_title)
    val sectionsTitle: String = context.getString(R.string.menu_sections_title)

    override fun getItemCount() = items.size

    /**
     * Chooses by item class, not by position: for example [CategoryItem, HeaderItem, RegularItem]
     * gives types 2, 1, 0. RegularItem and plain MenuItem rows fall through to ITEM.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is HeaderItem -> HEADER
        is CategoryItem -> CATEGORY
        is FooterItem -> FOOTER
        is ExpandItem -> EXPAND
        is CollapseItem -> COLLAPSE
        else -> ITEM
    }

    /**
     * Expand, collapse and plain rows share menu_row_item; only the holder class differs, and
     * onBindViewHolder switches on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> MenuHeaderHolder(inflater.inflate(R.layout.menu_row_header, parent, false))
            CATEGORY -> CategoryHolder(inflater.inflate(R.layout.menu_row_category, parent, false))
            FOOTER -> FooterHolder(inflater.inflate(R.layout.menu_row_footer, parent, false))
            EXPAND -> ExpandMenuItemHolder(inflater.inflate(R.layout.menu_row_item, parent, false))
            COLLAPSE -> CollapseMenuItemHolder(inflater.inflate(R.layout.menu_row_item, parent, false))
            else -> MenuItemHolder(inflater.inflate(R.layout.menu_row_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The ?. skips rows whose layout has no menu_item_title.
        holder.itemView.findViewById<TextView>(R.id.menu_item_title)?.text = item.title
        // CategoryHolder and FooterHolder match no branch, so they only get their title.
        when (holder) {
            is MenuHeaderHolder -> {
                // The cast holds because HEADER holders are only created for HeaderItem rows.
                val header = item as HeaderItem
                // A header with an empty subItems list hides its expand control entirely.
                holder.headerTransitionContainer.visibility = if (header.subItems.isEmpty()) View.GONE else View.VISIBLE
                holder.expandIndicator.setText(if (header.isExpanded) R.string.menu_collapse else R.string.menu_expand)
                // The touch's x decides whether the click toggles the header or opens its section.
                val lastX = Ref.IntRef()
                // This IntRef is shared only by the touch and click listeners set in this bind,
                // which replace those left from the row's previous item.
                holder.itemView.setOnTouchListener(MenuTouchListener(lastX))
                holder.itemView.setOnClickListener(MenuHeaderClickListener(holder, lastX, this, item, header))
            }
            is MenuItemHolder -> holder.itemView.setOnClickListener(EmbeddedActionClickListener(6, this, item, holder))
            is ExpandMenuItemHolder -> holder.itemView.setOnClickListener(EmbeddedActionClickListener(5, holder, this, item))
            is CollapseMenuItemHolder -> holder.itemView.setOnClickListener(EmbeddedActionClickListener(4, holder, this, item))
        }
    }

    class MenuHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if menu_row_header lacks either view.
         */
        val headerTransitionContainer: View = view.findViewById(R.id.header_transition_container)!!
        val expandIndicator: TextView = view.findViewById(R.id.header_expand_indicator)!!
    }

    class MenuItemHolder(view: View) : RecyclerView.ViewHolder(view)

    class ExpandMenuItemHolder(view: View) : RecyclerView.ViewHolder(view)

    class CollapseMenuItemHolder(view: View) : RecyclerView.ViewHolder(view)

    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view)

    class FooterHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * These values only need to differ from each other, because RecyclerView pools holders per
         * view type.
         */
        const val ITEM = 0
        const val HEADER = 1
        const val CATEGORY = 2
        const val FOOTER = 3
        const val EXPAND = 4
        const val COLLAPSE = 5
    }
}
