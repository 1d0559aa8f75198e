package com.sollario.readerui.component.model

import android.widget.CompoundButton
import androidx.annotation.StringRes
import com.sollario.reader_sdk.ReaderManagerInstance

/**
 * One row of a settings list. Screens describe it by string resources, a switch and its handlers;
 * the list reads the resolved title and description and the switch state.
 */
class SettingItem {
    var id: Int = 0
    @StringRes
    var titleRes: Int = 0
    @StringRes
    var descRes: Int = 0
    var showSwitch: Boolean = false
    var showArrow: Boolean = false
    var checked: Boolean = false
    var active: Boolean = false
    /** Told the new switch state. */
    var listener: ((Any?) -> Unit)? = null
    /** Told the switch and its new state, besides listener. */
    var checkedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /** Run when the row is tapped. */
    var action: (() -> Unit)? = null
    var hasCustomText: Boolean = false
    /** The value shown on a custom-text row, read on each bind. */
    var textProvider: (() -> CharSequence?)? = null

    /** The given title, else the text of titleRes. */
    var title: CharSequence? = null
        get() = field ?: text(titleRes)

    /** The given description, else the text of descRes. */
    var subtitle: CharSequence? = null
        get() = field ?: text(descRes)

    val isToggle: Boolean
        get() = showSwitch

    val isChecked: Boolean
        get() = checked

    private fun text(@StringRes res: Int): CharSequence? =
        if (res == 0) null else ReaderManagerInstance.getInstance()?.applicationContext?.getText(res)
}
