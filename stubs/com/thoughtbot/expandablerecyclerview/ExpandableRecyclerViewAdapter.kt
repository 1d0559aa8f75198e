// Stand-in for thoughtbot's expandablerecyclerview library (not served by the registries): shows
// each group's row, and under an expanded group its children; a group row's click toggles it.
package com.thoughtbot.expandablerecyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

/**
 * Flattens the groups into rows, each group's row followed by its children while it is expanded;
 * clicking a group row toggles that group.
 */
abstract class ExpandableRecyclerViewAdapter<GVH : GroupViewHolder, CVH : ChildViewHolder>(
    val groups: List<ExpandableGroup<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val expanded = BooleanArray(groups.size)

    abstract fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GVH
    abstract fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): CVH
    abstract fun onBindGroupViewHolder(holder: GVH, flatPosition: Int, group: ExpandableGroup<*>)
    abstract fun onBindChildViewHolder(holder: CVH, flatPosition: Int, group: ExpandableGroup<*>, childIndex: Int)

    fun isGroupExpanded(group: ExpandableGroup<*>) = expanded[groups.indexOf(group)]

    /** The group and child index (-1 for the group's own row) shown at a list position. */
    private fun locate(flatPosition: Int): Pair<Int, Int> {
        var position = flatPosition
        for (index in groups.indices) {
            if (position == 0) return index to -1
            position--
            if (expanded[index]) {
                if (position < groups[index].itemCount) return index to position
                position -= groups[index].itemCount
            }
        }
        throw IndexOutOfBoundsException("position $flatPosition")
    }

    override fun getItemCount() = groups.indices.sumOf { 1 + if (expanded[it]) groups[it].itemCount else 0 }

    override fun getItemViewType(position: Int) = if (locate(position).second < 0) GROUP else CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP) {
            onCreateGroupViewHolder(parent, viewType).also { holder ->
                holder.onGroupClick = { position -> if (position >= 0) toggle(locate(position).first) }
            }
        } else {
            onCreateChildViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (group, child) = locate(position)
        if (child < 0) onBindGroupViewHolder(holder as GVH, position, groups[group])
        else onBindChildViewHolder(holder as CVH, position, groups[group], child)
    }

    private fun toggle(group: Int) {
        expanded[group] = !expanded[group]
        // Redraws every row, whereas the library notifies only the toggled group's row and the
        // child rows it inserts or removes.
        notifyDataSetChanged()
    }

    private companion object {
        const val GROUP = 1
        const val CHILD = 2
    }
}
