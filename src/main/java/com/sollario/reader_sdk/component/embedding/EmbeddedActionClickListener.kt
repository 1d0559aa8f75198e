/*
 * Handles clicks for several unrelated views through one View.OnClickListener: the integer mode
 * picks the action, and the untyped target, payload and extra are cast at click time to the types
 * that action expects. The actions are the media player, the gallery close and open buttons, the
 * gallery caption toggle, collapsing and expanding groups in a MenuAdapter, and plain menu item
 * clicks, and any other mode opens the downloads sort popup. If the objects passed do not match
 * the mode, the casts throw ClassCastException when the view is clicked.
 */
package com.sollario.reader_sdk.component.embedding

import android.text.Html
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioDownloadsFragment
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer
import com.evrerel.flagship.features.articles.models.GalleryButtonItem
import com.evrerel.flagship.features.articles.models.GalleryParentItem
import com.evrerel.flagship.features.articles.recycler.RecyclerAdapterHelper
import com.evrerel.flagship.features.articles.recycler.holders.GalleryItemViewHolder
import com.evrerel.view.menu.CollapseItem
import com.evrerel.view.menu.ExpandItem
import com.evrerel.view.menu.MenuAdapter
import com.evrerel.view.menu.MenuItem
import kotlin.jvm.internal.Ref
import listeners.SortMenuDismissListener
import listeners.SortOptionMenuItemClickListener

/**
 * The constructor only stores its arguments, so nothing is checked until onClick casts them for
 * the chosen mode.
 */
class EmbeddedActionClickListener(
        val mode:Int,
        val target:Any?,
        val payload:Any?,
        val extra:Any?)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode){
            0 -> PSEmbeddingManager.onMediaPlayerClick(
                target as PSEmbeddingManager,
                payload as SimpleMediaPlayer,
                extra as MediaObject,
                view
            )
            //CloseGalleryButtonViewHolder
            1 -> {
                val helper = target as RecyclerAdapterHelper
                val item = payload as GalleryParentItem
                // The clicked item is stored on the helper before onCloseClick runs, so the helper
                // already holds it during the callback.
                helper.galleryParentItem = item
                helper.embeddedGalleryClick.onCloseClick(item)
            }
            //GalleryItemViewHolder
            2 -> {
                val that = target as GalleryItemViewHolder
                val equalTo = extra as Ref.ObjectRef<*>
                val caption = that.mediaCaption
                // position works as a two-state toggle: 0 means collapsed and any other value
                // means expanded. The full text (truncatedText plus the element held in extra,
                // followed by a "Less" label) is built only when maxLines is exactly 1, but
                // position is incremented either way, so the next click always collapses.
                if (that.position == 0) {
                    if (caption.maxLines == 1) {
                        caption.maxLines = Integer.MAX_VALUE
                        (payload as RecyclerAdapterHelper?)?.let { s ->
                            caption.text = that.createStyledText(
                                s.textStyle,
                                that.truncatedText + equalTo.element
                            ).append(
                                Html.fromHtml(
                                    "<font color=" + caption.getResources().getColor(R.color.list_label_bg) + "> Less</font>",
                                    0
                                )
                            )
                        }
                    }
                    that.position++
                } else {
                    // Collapsing restores styledText, limits the caption to one line and lets
                    // truncateText cut it again with the helper. Resetting position to 0 makes the
                    // next click expand.
                    caption.text = that.styledText
                    caption.maxLines = 1
                    that.truncateText(caption, payload as RecyclerAdapterHelper?)
                    that.position = 0
                }

            }
            //gallery button of GalleryItemViewHolder
            3 -> {
                val helper = target as RecyclerAdapterHelper?
                val item = payload as GalleryButtonItem
                val parentItem = extra as GalleryParentItem
                // helper!! throws NullPointerException when target is null, while a null
                // embeddedGalleryClick just skips the call.
                helper!!.embeddedGalleryClick?.onOpenClick(item, parentItem)
            }
            //CollapseMenuItemHolder
            4 -> {
                val holder = target as MenuAdapter.CollapseMenuItemHolder
                val adapter = payload as MenuAdapter
                val collapseItem = extra as CollapseItem

                val position = holder.getAdapterPosition()
                // getAdapterPosition is negative (RecyclerView.NO_POSITION) when the holder is not
                // bound, and removeAt would then throw.
                if (position < 0) return
                adapter.items.removeAt(position)
                val expandedItems = collapseItem.subItems
                adapter.items.add(position, ExpandItem(expandedItems))
                // Example: items [A, B, C, Collapse] with subItems [B, C] at position 3 become [A,
                // B, C, Expand]; C matches at i=2 and is removed, then B matches at i=1 and is
                // removed, leaving [A, Expand].
                var i = position - 1
                var j = expandedItems.size - 1
                // The loop walks upward from the row above the new ExpandItem while it walks the
                // sub-items from the end. i moves only on a match and j moves every step, so a
                // sub-item not found in place is skipped.
                while (i >= 0 && j >= 0) {
                    if (expandedItems[j] == adapter.items.get(i)) {
                        adapter.items.removeAt(i)
                        i--
                    }
                    j--
                }
                adapter.notifyDataSetChanged()
            }
            //ExpandMenuItemHolder
            5 -> {
                val holder = target as MenuAdapter.ExpandMenuItemHolder
                val adapter = payload as MenuAdapter
                val expandItems = extra as ExpandItem

                val position = holder.getAdapterPosition()
                if (position < 0) return
                adapter.items.removeAt(position)
                val collapseItems = expandItems.subItems
                adapter.items.add(position, CollapseItem(collapseItems))
                // Each sub-item goes in at position+i, which pushes the CollapseItem below them.
                // Example: [A, Expand] with subItems [B, C] at position 1 becomes [A, Collapse],
                // then [A, B, Collapse], then [A, B, C, Collapse], the reverse of mode 4.
                for ((i, collapseItem) in collapseItems.withIndex()) {
                    adapter.items.add(i + position, collapseItem)
                }
                // Several rows have been inserted and shifted, so the whole list is refreshed
                // rather than a single row.
                adapter.notifyDataSetChanged()
            }
            //MenuItemHolder
            6 -> {
                val adapter = target as MenuAdapter
                val menuItem = payload as MenuItem
                val holder = extra as MenuAdapter.MenuItemHolder
                (adapter.listener)?.onItemClick(menuItem, holder.getAdapterPosition())
            }
            // sort order selector of SollaRioDownloadsFragment
            else -> {
                val orderHolder = (target as SollaRioDownloadsFragment)
                val tView = payload as TextView
                val arr = extra as Array<SollaRioDownloadsFragment.SortOrder>

                val context = orderHolder.context
                if (context != null) {
                    // While the popup is open, the end drawable of the label becomes an up arrow.
                    // This step is skipped when the fragment has no context.
                    tView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        context.getDrawable(R.drawable.baseline_arrow_drop_up_24),
                        null
                    )
                }
                val popup = PopupMenu(
                    orderHolder.context,
                    tView,
                    Gravity.END,
                    0,
                    R.style.Widget_MyApp_PopupMenu
                )
                var index = 0
                for (order in arr) {
                    // Each menu item's id and order are both its index in arr, so the menu lists
                    // the sort orders in array order.
                    popup.menu.add(Menu.NONE, index, index, order.title)
                    index++
                }
                // Both listeners receive the fragment and the label, and the click listener also
                // receives arr.
                popup.setOnMenuItemClickListener(SortOptionMenuItemClickListener(orderHolder, arr, tView))
                popup.setOnDismissListener(SortMenuDismissListener(orderHolder, tView))
                popup.show()
            }
        }
    }
}
