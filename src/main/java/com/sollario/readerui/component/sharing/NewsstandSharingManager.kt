package com.sollario.readerui.component.sharing

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.sharing.PSSharingManager

/**
 * Shares a page of an edition (a bookmark or a search result) through the system share sheet, as
 * a line naming the publication, the edition and the page.
 */
open class NewsstandSharingManager : PSSharingManager() {

    /**
     * Shares a bookmarked page of the edition editionGuid.
     */
    open fun shareContent(
        activity: FragmentActivity, content: BaseContent, publicationName: String?,
        editionGuid: String, editionName: String?
    ) {
        share(activity, content, publicationName, editionGuid, editionName)
    }

    /**
     * Shares a search result of the edition editionGuid.
     */
    open fun shareEdition(
        activity: FragmentActivity?, content: BaseContent?, publicationName: String?,
        editionGuid: String?, editionName: String?
    ) {
        share(activity, content, publicationName, editionGuid, editionName)
    }

    private fun share(
        activity: FragmentActivity?, content: BaseContent?, publicationName: String?,
        editionGuid: String?, editionName: String?
    ) {
        if (activity == null) return
        val title = listOfNotNull(publicationName, editionName).filter { it.isNotEmpty() }.joinToString(", ")
        val text = listOfNotNull(title.ifEmpty { null }, content?.getDisplayName()).joinToString(": ")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        activity.startActivity(Intent.createChooser(send, title))
    }
}
