/*
 * Reacts to a RadioGroup selection using the kind set at construction, casting target to the type
 * that kind needs. Kind 0 stores the checked button's tag as a SettingsFragment's selectedIndex.
 * Kind 1 moves bold styling to the newly checked button of a PSCustomRadioGroup and then calls its
 * change listener. Kinds 2 and 3 forward to the Brightcove audio-track and closed-captioning
 * controllers. Other values go to a static handler on Fragment_Setting_ForceDeleteEditions.
 */
package app.dispatch

import android.graphics.Typeface
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.brightcove.player.controller.BrightcoveAudioTracksController
import com.brightcove.player.controller.BrightcoveClosedCaptioningController
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.widget.PSCustomRadioGroup

class RadioCheckedChangeListener(val target: Any, val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> radioGroupCheckChanged(target as SettingsFragment, group, checkedId)

            1 -> {
                val radioGroup = target as PSCustomRadioGroup
                try {
                    // The previous button is set back to regular before the new one is made bold.
                    // previousCheckedItem is then updated so the next change can undo this one.
                    if (radioGroup.shouldBoldCheckedItem) {
                        val checkedRadioButton = radioGroup.findViewById<View>(checkedId)
                        if (checkedRadioButton != null && checkedRadioButton is RadioButton) {
                            // When both typefaces are set, they are used as they are. Otherwise
                            // the previous button is restored with the typeface saved on the
                            // earlier change, and the checked button's current typeface is saved
                            // as the new regular one.
                            if (radioGroup.regularTypeface != null && radioGroup.boldTypeface != null) {
                                radioGroup.previousCheckedItem?.setTypeface(radioGroup.regularTypeface)
                                checkedRadioButton.setTypeface(radioGroup.boldTypeface, Typeface.BOLD)
                            } else {
                                radioGroup.previousCheckedItem?.setTypeface(radioGroup.regularTypeface)
                                radioGroup.regularTypeface = checkedRadioButton.typeface
                                checkedRadioButton.setTypeface(checkedRadioButton.typeface, Typeface.BOLD)
                            }
                            radioGroup.previousCheckedItem = checkedRadioButton
                        }
                    }
                    // The listener runs whether or not bolding is enabled, but only if no earlier
                    // step threw.
                    radioGroup.changeListener?.invoke(checkedId)

                } catch (t: Throwable) {
                    val readerException = ContentException(ContentException.Reason.EXCEPTION, "PSCustomRadioGroup")
                    readerException.setInternalException(t)
                    NewsstandManager.reportException(readerException)
                }
            }
            2 -> (target as BrightcoveAudioTracksController).onCheckedChanged(group, checkedId)

            3 -> (target as BrightcoveClosedCaptioningController).onCheckedChanged(group, checkedId)

            else -> Fragment_Setting_ForceDeleteEditions.onIntervalChecked(target as Fragment_Setting_ForceDeleteEditions, group, checkedId)
        }
    }

    private fun radioGroupCheckChanged(fragment: SettingsFragment, group: RadioGroup, checkedId: Int) {
        try {
            // Each button's tag must be an Int index. A missing view or a non-Int tag throws, the
            // error is reported, and selectedIndex keeps its old value.
            fragment.selectedIndex = group.findViewById<View>(checkedId)!!.tag as Int
        } catch (ex: Exception) {
            val readerException = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
            readerException.setInternalException(ex)
            NewsstandManager.reportException(readerException)
        }

    }

}
