/*
 * Radio group that bolds the checked button, sets the previously checked one back to the regular
 * font, and then forwards the checked id to changeListener. It keeps the last checked button in
 * previousCheckedItem so it knows which one to unbold.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.core.content.res.ResourcesCompat

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager

open class PSCustomRadioGroup(context: Context?, attrs: AttributeSet?) : RadioGroup(context, attrs) {
    //region Constants
    companion object {
        const val DEFAULT_VALUE = 0
    }
    //endregion
    //region Member Variables
    open var previousCheckedItem: RadioButton? = null
    open var regularTypeface: Typeface? = null
    open var boldTypeface: Typeface? = null
    open var changeListener: ((l_checkedId: Int) -> Unit)? = null
    open var shouldBoldCheckedItem = true
    //endregion
    //region Initialization
    init {
        try {
            if (context != null) {
                regularTypeface = ResourcesCompat.getFont(context, R.font.ps_fonts_default)
                boldTypeface = ResourcesCompat.getFont(context, R.font.ps_fonts_default_bold)
            }
            // This takes RadioGroup's single listener slot. Callers should use changeListener,
            // because calling setOnCheckedChangeListener again would drop the font switching.
            setOnCheckedChangeListener { _, checkedId ->
                try {
                    // When the check is cleared the id is -1 and findViewById returns null. The
                    // previous button is unbolded and nothing is bolded.
                    val checkedItem: RadioButton? = findViewById(checkedId)
                    if (shouldBoldCheckedItem) {
                        previousCheckedItem?.typeface = regularTypeface
                        checkedItem?.typeface = boldTypeface
                    }
                    // Tracked even while bolding is off, so turning bolding on later unbolds the
                    // right button.
                    previousCheckedItem = checkedItem
                    changeListener?.invoke(checkedId)
                } catch (e: Throwable) {
                    NewsstandManager.reportException(
                        ContentException(
                            ContentException.Reason.EXCEPTION, "PSCustomRadioGroup"
                        ).apply { internalException = e })
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(
                ContentException(
                    ContentException.Reason.EXCEPTION, "PSCustomRadioGroup"
                ).apply { internalException = e })
        }
    }
    //endregion
}
