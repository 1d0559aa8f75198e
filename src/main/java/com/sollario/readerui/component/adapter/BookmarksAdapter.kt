/*
 * Shows bookmarked reader content in a list, choosing a popup layout and holder for PopupPage
 * items and a bookmark layout for every other item. The base adapter's Any-typed hooks cast to
 * BaseContent and forward to open overloads. Those overloads build thumbnail directories, image
 * URLs, collection names and page labels from the reader SDK singleton. editionCollections, keyed
 * by edition guid, and pagePrefix should be set before binding, since collection names,
 * publication-name fallbacks, labels and bookmark removal read them. Failures inside most helpers
 * are wrapped in a ContentException and reported through NewsstandManager, after which the helper
 * returns an empty string or does nothing.
 */
package com.sollario.readerui.component.adapter

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.viewholder.BookmarkViewHolder
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.component.viewholder.PopupViewHolder
import java.util.Locale

/**
 * clickHandler receives clicks on each holder's root view; when it is null those root-view clicks
 * do nothing. The base adapter is given null for its third listener.
 */
open class BookmarksAdapter(
    listener: View.OnClickListener?,
    listener1: View.OnClickListener?,
    open val clickHandler: ((View) -> Unit)?
) : BasicContentAdapter<BaseContent>(listener, listener1, null) {

    /**
     * Maps an edition guid to its page collection; when null, collection names come back empty and
     * the publication-name fallback through the collection is skipped.
     */
    var editionCollections: HashMap<String?, PageCollection?>? = null
    /**
     * Printed before every page label, followed by a space.
     */
    var pagePrefix: String? = null

    /**
     * Popup pages get type 2 and everything else, including a null item (since `is` fails on
     * null), gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        val baseContent = items[position] as BaseContent?
        return if(baseContent is PopupPage)
            2
        else
            1
    }

    /**
     * Any type other than 1 or 2 falls back to the simple text layout, though getItemViewType only
     * produces 1 or 2.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.ps_item_bookmark
            2 -> R.layout.ps_item_bookmark_article
            else -> R.layout.view_simple_text
        }
    }

    /**
     * Delegates to createViewHolder so that both entry points build the same holders with the same
     * root-view click wiring.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(viewType, view)
    }

    /**
     * Dimension resolved to whole pixels for the current screen density, then handed to the base
     * adapter as text.
     */
    override val thumbnailHeight: String
        get() = ReaderManagerInstance.getInstance().getApplicationContext().getResources().getDimensionPixelSize(R.dimen.ps_urls_thumbnails_bookmark_imageHeight).toString()

    /**
     * A null or non-BaseContent value fails at this cast, which sits outside the overload's try
     * block, so the exception is not reported through NewsstandManager.
     */
    override fun getThumbnailDir(content: Any?): String {
        return getThumbnailDir(content as BaseContent)
    }

    override fun getImageUrl(content: Any?): String {
        return getImageUrl(content as BaseContent)
    }

    override fun getCollectionName(content: Any?): String {
        return getCollectionName(content as BaseContent)
    }
    /**
     * The cast is to a nullable type, so a null item reaches the overload and still yields a
     * label.
     */
    override fun getPageLabel(content: Any?): String {
        return  getPageLabel(content as BaseContent?)
    }

    /**
     * The root-view listener is set after the holder is built, so it replaces any click listener
     * the holder constructor may have put on rootView.
     */
    override fun createViewHolder(viewType: Int, view: View): ContentViewHolder {
        val holder = if (viewType == 2)
            PopupViewHolder(view, mItemClickListener)
        else
            BookmarkViewHolder(view, mItemClickListener)
        holder.rootView?.setOnClickListener { clickedView ->
            clickHandler?.invoke(clickedView)
        }
        return holder
    }

    /**
     * Only BaseReaderPage items have a thumbnail directory: the temp "thumbnails" directory for
     * the page's publication guid. Other types, and errors, give an empty string.
     */
    open fun getThumbnailDir(content: BaseContent): String {
        try {
            if(content is BaseReaderPage)
                return ReaderManagerInstance.getInstance().getPathManager().getTempDirFor(content.getPubGuid(), "thumbnails")
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
        return ""
    }

    /**
     * PopupPage is tested first, so it takes its own branch even if it also matches
     * BaseReaderPage. It uses its own thumbnail URL when non-empty, otherwise the page JPG
     * endpoint built from its page id and last-modified value. Other reader pages use the
     * image-by-page-number endpoint with their edition guid and display name.
     */
    open fun getImageUrl(content: BaseContent): String {
        try {
            if (content is PopupPage) {

                return if(!TextUtils.isEmpty(content.getThumbnailUrl()))
                    content.getThumbnailUrl()
                else
                    ReaderManagerInstance.getInstance().getEndpointManager().getPageJpgEndpoint(content.getPageId(), content.getLastModified()).toString()
            }else if (content is BaseReaderPage)
                return ReaderManagerInstance.getInstance().getEndpointManager().getImageByPnumEndpoint(content.getEditionGuid(), content.getDisplayName(), LOG_TAG, content.getLastModified()).toString()
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
        return ""
    }

    /**
     * The collection is found by the page's edition guid and its name passed through
     * formatCollectionName. A missing map, a missing key, a null name or a non-page item all give
     * an empty string.
     */
    open fun getCollectionName(content: BaseContent?): String {
        try {
            if(content is BaseReaderPage) {
                val collectionName = if(editionCollections != null && editionCollections!![content.getEditionGuid()] != null)
                    editionCollections!![content.getEditionGuid()]!!.getName()
                else
                    null
                if(collectionName != null)
                    return formatCollectionName(collectionName)
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
        return ""
    }

    /**
     * With pagePrefix "Page", a popup numbered 5 gives "Page 5" and another page displayed as "A1"
     * gives "Page A1".
     */
    open fun getPageLabel(content: BaseContent?) = when (content) {
        is PopupPage -> "$pagePrefix ${content.getPageNum()}"
        else -> "${pagePrefix} ${content?.getDisplayName()}"
    }

     /**
      * The bookmark manager call runs first, with the page's collection looked up by edition guid.
      * The row is removed only if the content is still in items, so a missing item leaves the list
      * untouched after the manager call.
      */
     fun removeBookmarkItem(content: BaseContent) {
        try {
            val page = content as? BaseReaderPage
            ReaderManagerInstance.getInstance()?.getBookmarkManager()?.removeBookmark(
                page,
                editionCollections?.get(page?.getEditionGuid()),
                true,
                null
            )

            // The index is taken before removal because notifyItemRemoved needs the position the
            // row held.
            val adapterPosition: Int = items?.indexOf(content) ?: -1

            if (adapterPosition != -1) {
                items?.remove(content)
                notifyItemRemoved(adapterPosition)
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * The download button reflects bookmark state: the downloaded look for bookmarked items, the
     * not-downloaded look otherwise.
     */
    override fun updateDownloadButton(holder: ContentViewHolder?, content: Any?) {
        val baseContent = content as BaseContent
        try {
            if (baseContent.isBookmarked()) {
                holder?.downloadButton?.showDownloaded()
            } else {
                holder?.downloadButton?.showNotDownloaded()
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Removing goes through removeBookmarkItem, which also drops the row; adding passes a null
     * collection and leaves the list and its rows unchanged here.
     */
    override fun toggleBookmark(holder: ContentViewHolder, content: Any?) {
        val baseContent = content as BaseContent
        try {
            if (baseContent.isBookmarked()) {
                removeBookmarkItem(baseContent)
            } else {
                ReaderManagerInstance.getInstance()?.getBookmarkManager()?.addBookmark(
                    baseContent as? BaseReaderPage,
                    null,
                    true,
                    null
                )
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Base binding runs first, then the publication name, popup title and position tag are layered
     * on. A failure in the tag step is reported separately by the inner try.
     */
    override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        try {
            val baseContent = items[position] as BaseContent?
            bindPublicationName(holder, baseContent)
            if (baseContent != null) {
                setPopupTitle(holder, baseContent)
            }
            try {
                if (holder is BookmarkViewHolder) {
                    // Stores the bound position on the root view under tag_metaPosition; it is the
                    // position at bind time and is refreshed on each rebind.
                    holder.rootView?.setTag(R.id.tag_metaPosition, position)
                }
            }catch (E: Throwable){
                val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
                contentException.setInternalException(E)
                NewsstandManager.reportException(contentException)
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }

    }

    /**
     * Only popup holders have a title view; it receives the content's display name.
     */
    open fun setPopupTitle(holder: ContentViewHolder?, baseContent: BaseContent) {
        try {
            if (holder is PopupViewHolder) {
                holder.titleText?.setText(baseContent.getDisplayName())
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Resolves a publication name for bookmark rows of reader pages. The page's own publication
     * guid is used when present. Otherwise a ReaderEdition collection supplies its publication
     * name directly, and any other collection supplies a publication id. For example, an empty
     * guid and a non-edition collection with id "ABC" lead to a lookup of "abc".
     */
    open fun bindPublicationName(holder: ContentViewHolder?, baseContent: BaseContent?) {
        try {
            if (holder is BookmarkViewHolder && baseContent is BaseReaderPage) {
                var pubGuid: String? = baseContent.getPubGuid()
                if (TextUtils.isEmpty(baseContent.getPubGuid())) {
                    // Fall back to the edition collection when the page has no publication guid
                    if (editionCollections != null && editionCollections!!.containsKey(baseContent.getEditionGuid())) {
                        // The key was checked, but the stored value can still be null, in which
                        // case pubGuid becomes null and no name is set.
                        val pageCollection = if (editionCollections != null) editionCollections!![baseContent.getEditionGuid()] else null
                        if (pageCollection is ReaderEdition) {
                            holder.publicationNameView?.setText((pageCollection as ReaderEdition?)!!.getPublicationName())
                        } else {
                            pubGuid = if (editionCollections != null)
                                editionCollections!![baseContent.getEditionGuid()]?.getPublicationId()
                            else
                                null
                        }
                    }
                }
                // publicationByGuid is looked up with the guid lower-cased in Locale.ROOT, so a
                // mixed-case guid finds its entry the same way on every device locale.
                if (!TextUtils.isEmpty(pubGuid) && publicationByGuid != null) {
                    val pub = if (publicationByGuid!!.containsKey(pubGuid?.lowercase(Locale.ROOT))) publicationByGuid!![pubGuid?.lowercase(Locale.ROOT)] as BaseContent? else null
                    if (pub != null) {
                        holder.publicationNameView?.setText(pub.getDisplayName())
                    }
                }
            }
        }catch (E: Throwable){
            val contentException = ContentException(ContentException.Reason.EXCEPTION, CLS_TAG)
            contentException.setInternalException(E)
            NewsstandManager.reportException(contentException)
        }
    }

    companion object{
        /**
         * Used as the source tag of every ContentException this adapter reports.
         */
        const val CLS_TAG: String = "PS_BasicContentAdapter"
    }
}
