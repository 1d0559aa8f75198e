package com.evrerel.view.selection

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Article text that the reader can select; [key] names the text among the article's texts. */
class SelectableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var key: String? = null
}
