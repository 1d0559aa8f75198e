/*
 * Shows search results by reusing the bookmarks adapter and overriding, for SearchResult items
 * only, the page label, collection name, popup title, thumbnail folder and image URL, while other
 * content falls back to the parent. Failures in these lookups are reported to NewsstandManager
 * instead of being thrown, and the parent's value is used instead.
 */
package com.sollario.readerui.component.adapter

import android.text.Html
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.PopupViewHolder

/**
 * searchListener is passed to the parent twice, once directly and once as its onClick reference;
 * clickListener is kept here and returned by clickHandler.
 */
open class SearchAdapter(searchListener: View.OnClickListener, sdkListener: View.OnClickListener, val clickListener: (Any?) -> Any?): BookmarksAdapter(searchListener, sdkListener, searchListener::onClick){
    /**
     * getThumbnailDir reads this as is for each SearchResult; it stays null until a caller assigns
     * it.
     */
    var editionGuid :String? = null

    override fun getLayout(viewType: Int): Int {
        return R.layout.ps_item_search_result
    }

    override fun getPageLabel(content: BaseContent?): String {
        if(content is SearchResult)
            // The label is the prefix, a space and the page number, so page 12 gives the prefix
            // followed by " 12".
            return "$pagePrefix ${content.pageNum}"
        else
            return super.getPageLabel(content)
    }

    /**
     * Does nothing, so search rows get no publication name from this step.
     */
    override fun bindPublicationName(row: ContentViewHolder?, content: BaseContent?) {

    }

    override fun setPopupTitle(row: ContentViewHolder?, content: BaseContent) {

        try {
            if (row is PopupViewHolder) {
                if (content is SearchResult) {
                    // The result text is parsed as HTML, so markup in it shows as styled text
                    // rather than as raw tags.
                    if(row.textView != null) row.textView?.text = Html.fromHtml(content.text)
                }
            }
        }
        catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter").apply {
                internalException = e
            }
            NewsstandManager.reportException(exception)
        }

    }

    override fun getCollectionName(content: BaseContent?): String {
        if(content is SearchResult)
            return content.displayName
        else
            return super.getCollectionName(content)
    }

    override fun getThumbnailDir(content: BaseContent): String {
        try {
            if(content is SearchResult)
                // Result thumbnails are looked up in a temporary folder keyed by editionGuid; if
                // the lookup throws, the parent's folder is returned below.
                return ReaderManagerInstance.getInstance().pathManager.getTempDirFor(editionGuid,
                    "thumbnails"
                )
        }
        catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter").apply {
                internalException = e
            }
            NewsstandManager.reportException(exception)
        }
        return super.getThumbnailDir(content)
    }

    override val thumbnailHeight: String
        get() = ReaderManagerInstance.getInstance().applicationContext.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_search_imageHeight).toString()

    override fun getImageUrl(content: BaseContent): String {
        try {
            if(content is SearchResult)
                // The URL is built from the result's id, its page number as text, and
                // lastModified; any failure falls through to the parent's URL.
                return ReaderManagerInstance.getInstance().endpointManager.getImageByPnumEndpoint(content.id, content.pageNum.toString(), logTag, content.lastModified).toString()
        }
        catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter").apply {
                internalException = e
            }
            NewsstandManager.reportException(exception)
        }
        return super.getImageUrl(content)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports the same type, so getLayout never varies.
        return 2
    }

    /**
     * Shares a result: the function given to the constructor (FragmentCallbackDispatcher 4), which
     * takes the result itself.
     */
    @Suppress("UNCHECKED_CAST")
    override val clickHandler: ((View) -> Unit)?
        get() = clickListener as (View) -> Unit

    /** A row's click opens its result through the search listener; it is not a share. */
    override fun createViewHolder(viewType: Int, view: View): ContentViewHolder =
        super.createViewHolder(viewType, view).apply { rootView?.setOnClickListener(mItemClickListener) }

}
