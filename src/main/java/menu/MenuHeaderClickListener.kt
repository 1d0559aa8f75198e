/*
 * Click handler for a menu header row that either opens the row as an item or expands and
 * collapses its sub-items in the adapter's list. The choice rests on lastX, the x of the last
 * touch as MenuTouchListener records it, compared with the left edge of the transition container.
 * Expanding inserts the sub-items right after the header, collapsing removes them again, and each
 * toggle refreshes the whole adapter and flips isExpanded.
 */
package menu

import android.view.View
import com.evrerel.view.menu.HeaderItem
import com.evrerel.view.menu.MenuAdapter
import com.evrerel.view.menu.MenuItem
import kotlin.jvm.internal.Ref

class MenuHeaderClickListener(
    val holder: MenuAdapter.MenuHeaderHolder,
    val lastX: Ref.IntRef,
    val menuAdapter: MenuAdapter,
    val menuItem: MenuItem,
    val headerItem: HeaderItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val items = menuAdapter.items
        val headerTransitionContainer = holder.headerTransitionContainer
        // While the container is gone, or when the tap lands left of it, the tap counts as a plain
        // item click.
        if (headerTransitionContainer.visibility == View.GONE || lastX.element < headerTransitionContainer.left) {
            menuAdapter.listener?.onItemClick(menuItem, holder.adapterPosition)
            return
        }
        // A tap between a list change and the next layout has no position and toggles nothing.
        if (holder.adapterPosition < 0) return
        if (headerItem.isExpanded) {
            // Walk back from the last sub-item, removing the ones still shown below the header.
            var index = holder.adapterPosition + headerItem.positionOffset + headerItem.subItems.size
            for (i in headerItem.subItems.size - 1 downTo 0) {
                if (index < 0) break
                val item = headerItem.subItems[i]
                if (item == items[index]) {
                    items.removeAt(index)
                    index--
                }
            }
            menuAdapter.notifyDataSetChanged()
            headerItem.isExpanded = false
        } else {
            // For example, header at 4 with offset 0: sub-items go to positions 5, 6, 7 in their
            // own order.
            var pos = holder.adapterPosition + headerItem.positionOffset + 1
            for (item in headerItem.subItems) {
                items.add(pos++, item)
            }
            menuAdapter.notifyDataSetChanged()
            headerItem.isExpanded = true
        }
    }
}
