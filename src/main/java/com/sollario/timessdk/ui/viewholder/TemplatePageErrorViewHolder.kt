package com.sollario.timessdk.ui.viewholder

import android.view.View
import android.view.ViewGroup
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH

/**
 * A template page's error card: in the reader's colours, and offering a retry only for the errors
 * that a retry can mend (no connection, an address that did not answer).
 */
class TemplatePageErrorViewHolder(viewGroup: ViewGroup?, retry: View.OnClickListener?, share: View.OnClickListener?) :
        ErrorCardVH(viewGroup, retry, share) {

    private val canRetry = retry != null

    fun showError(e: ContentException?) {
        ReaderManagerInstance.getInstance()?.stylingManager?.applyBackgroundColor(itemView, "reader_primary")
        val retriable = e?.error == ContentException.Reason.CONNECTION_ERROR || e?.error == ContentException.Reason.INVALID_URL
        mRetry.visibility = if (canRetry && retriable) View.VISIBLE else View.GONE
    }
}
