package com.sollario.reader_sdk.component.tutorial

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/** The reader's tutorial overlay; a click on it (UiClickListener 13) hides it. */
open class TutorialView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun onTutorialClicked(v: View?) {
        visibility = View.GONE
    }
}
