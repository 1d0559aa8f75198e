/*
 * Keeps PSMenuView's behaviour unchanged and supplies the menu_templates_layout resource as its
 * layout through getLayout.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.menu.PSMenuView

class TemplateMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : PSMenuView(context, attrs) {

    override fun getLayout(): Int {
        return R.layout.menu_templates_layout
    }
}
