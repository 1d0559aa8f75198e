/*
 * A self-contained alerts list: the view installs a vertical layout and its own adapter when
 * built, setItems swaps in a new list and redraws every row, and setNightMode redraws with the
 * other palette. Colours, text and the long-press callback are applied at bind time, so a change
 * to onDelete or to the night flag reaches rows only as they are rebound.
 */
package com.evrerel.flagship.features.notification

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.toolbox.ImageLoader
import com.freerange360.mpp.NYDN.R

/** The alerts list: each alert's headline, kicker and age; a long press asks for its deletion. */
class NotificationsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /** Told of the alert a long press asks to delete. */
    var onDelete: ((AlertViewModel) -> Unit)? = null
    private var nightMode = false

    init {
        layoutManager = LinearLayoutManager(context)
        setAdapter(AlertsAdapter())
    }

    /**
     * Narrows the type so callers reach items directly; the cast throws if any other adapter is
     * ever set on this view.
     */
    override fun getAdapter(): AlertsAdapter? = super.getAdapter() as AlertsAdapter?

    fun setItems(items: List<AlertViewModel>, imageLoader: ImageLoader) {
        adapter?.apply {
            this.items = items
            // No per-item diff is kept, so every row is rebound on each change.
            notifyDataSetChanged()
        }
    }

    fun setNightMode(night: Boolean) {
        nightMode = night
        adapter?.notifyDataSetChanged()
    }

    inner class AlertsAdapter : Adapter<ViewHolder>() {
        var items: List<AlertViewModel> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_item, parent, false)) {}

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val color = context.getColor(if (nightMode) R.color.notifications_text_color_night else R.color.notifications_text_color)
            holder.itemView.findViewById<TextView>(R.id.notification_headline)!!.apply {
                text = item.headline
                setTextColor(color)
            }
            holder.itemView.findViewById<TextView>(R.id.notification_kicker)!!.apply {
                // Joins whichever of kicker and age exist: kicker "Sports" with a date two hours
                // old gives "Sports · 2 hours ago"; with neither, the row's second line is empty.
                text = listOfNotNull(item.kicker, item.date?.let { DateUtils.getRelativeTimeSpanString(it.time) })
                    .joinToString(" · ")
                setTextColor(color)
            }
            // Unread alerts get the highlighted background, read ones the plain one.
            holder.itemView.setBackgroundColor(context.getColor(backgroundColorRes(nightMode, !item.data.isRead)))
            holder.itemView.setOnLongClickListener(View.OnLongClickListener {
                onDelete?.invoke(item)
                // Returning true consumes the long press, so no click follows it.
                true
            })
        }
    }
}

/** The background of the alerts screen's parts: [highlighted] marks an unread alert's row. */
fun backgroundColorRes(isNight: Boolean, highlighted: Boolean): Int = when {
    // Highlighting picks the pair and night mode picks within it: for example, night with a read
    // alert gives notifications_background_night.
    highlighted -> if (isNight) R.color.notifications_unread_background_night else R.color.notifications_unread_background
    else -> if (isNight) R.color.notifications_background_night else R.color.notifications_background
}
