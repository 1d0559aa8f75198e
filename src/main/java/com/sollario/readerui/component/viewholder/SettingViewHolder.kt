package com.sollario.readerui.component.viewholder

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R

/**
 * Row of a settings list: title, optional subtitle, icon, arrow, toggle or custom text. A click on
 * the row goes to listener.
 */
class SettingViewHolder(view: View, listener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {
    var toggle: CompoundButton? = null
    var icon: ImageView? = null
    var arrow: View? = null
    var title: TextView? = null
    var subtitle: TextView? = null
    var customText: TextView? = null

    init {
        view.setOnClickListener(listener)
    }

    /**
     * Looks the row's views up; a layout without one of them leaves it null.
     */
    fun init(view: View) {
        toggle = view.findViewById(R.id.ps_setting_toggle)
        icon = view.findViewById(R.id.ps_setting_icon)
        arrow = view.findViewById(R.id.ps_setting_arrow)
        title = view.findViewById(R.id.ps_setting_title)
        subtitle = view.findViewById(R.id.ps_setting_subtitle)
        customText = view.findViewById(R.id.ps_setting_customText)
    }
}
