/*
 * Extends the reader's bookmark manager so that bookmark actions for template editions carry
 * published-edition metadata. It first builds the base action, then looks the edition up in the
 * SDK manager's published editions. When a match is found, it adds the published date, a
 * normalised date and the application GUID.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.bookmarks.PSBookmarkManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.SdkManagerInstance

open class SdkBookmarkManager(manager: IReaderManager) : PSBookmarkManager(manager) {
    override fun buildBookmarkAction(collection: PageCollection?, page: BaseReaderPage?, isBookmarking: Boolean, actionName: Action.ActionName?): Action {
        val action = super.buildBookmarkAction(collection, page, isBookmarking, actionName)
        if(collection is TemplateEdition){
            // The lookup key is the edition GUID joined to epochPubDate, so GUID "abc" with date
            // 1700 gives "abc1700". A null sdkManager or no match leaves the action as the base
            // class built it.
            val publishedEdition = SdkManagerInstance.sdkManager?.publishedEditionsManager?.findEdition(collection.editionGuid + collection.epochPubDate)
            publishedEdition?.let {
                action.addParam(Action.ActionParam.PUBLISHED_DATE, it.publishedDate())
                action.addParam(Action.ActionParam.DATE, SdkManagerInstance.sdkManager?.normalizeEditionDate(it.date))
                action.addParam(Action.ActionParam.APPLICATION_GUID, collection.applicationGuid)
            }
        }
        return action
    }
}
