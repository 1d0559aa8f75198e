package com.sollario.timessdk.ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.timessdk.SdkManagerInstance

/**
 * A row of the reader's settings menu: a tap goes to the menu's listener. The row's views are
 * looked up by init, once the holder is made; each bind shows an item, enabled as the SdkManager
 * says (isToolbarItemEnabled).
 */
open class SettingsMenuButtonViewHolder(view: View, listener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {

    /** Whether the item shown can be used now. */
    var isEnabled = true

    init {
        view.setOnClickListener(listener)
    }

    open fun init(view: View?) {}

    open fun bindDataToViewHolder(data: Any?, position: Int) {
        isEnabled = (data as? IConfigItem)?.let { SdkManagerInstance.instance?.isToolbarItemEnabled(it) } ?: true
        itemView.isEnabled = isEnabled
    }

    /** Applies the reader's styling again (after the theme changed). */
    open fun refreshViews() {}

    /** The row is let go of. */
    open fun onDestroy() {}
}
