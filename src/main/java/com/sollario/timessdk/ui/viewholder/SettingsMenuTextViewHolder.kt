/*
 * Binds a settings-menu row that shows a toolbar item's title and a bottom divider. init finds the
 * description view, gives it the "reader_text_primary" text colour, and finds the divider.
 * bindDataToViewHolder then fills in the text, sets the divider's visibility and tags the row with
 * its position. Both methods report any Throwable through ReaderManager.reportError.
 */
package com.sollario.timessdk.ui.viewholder

import android.view.View
import android.widget.TextView
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance

class SettingsMenuTextViewHolder(view: View, listener: View.OnClickListener?) : SettingsMenuButtonViewHolder(view, listener) {

    @JvmField var divider: View? = null
    @JvmField var descriptionView: TextView? = null

    override fun bindDataToViewHolder(data: Any?, position: Int) {
        super.bindDataToViewHolder(data, position)

        try {
            if(data is ToolbarItem) {
                descriptionView?.text = (data as ToolbarItem).titleText
            }

            if(divider != null) {
                // isEnabled comes from the superclass; a disabled row hides its divider completely
                // (GONE) instead of just making it invisible.
                divider!!.visibility = if (isEnabled) View.VISIBLE else View.GONE
            }

            // The position tag is set for every bound item, not only ToolbarItems.
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }

    override fun init(view: View?) {
        super.init(view)
        try {
            descriptionView = view?.findViewById(com.freerange360.mpp.NYDN.R.id.menu_desc_tv)

            if(descriptionView != null) {
                SdkManagerInstance.instance?.readerManager?.stylingManager?.applyTextColor(descriptionView,
                        "reader_text_primary")
            }

            divider = view?.findViewById(com.freerange360.mpp.NYDN.R.id.menu_divider_bottom)

        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    javaClass.simpleName, e))
        }

    }
}
