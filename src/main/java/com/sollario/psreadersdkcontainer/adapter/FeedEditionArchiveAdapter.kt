package com.sollario.psreadersdkcontainer.adapter

import android.view.View
import androidx.annotation.LayoutRes
import com.freerange360.mpp.NYDN.R
import com.sollario.psreadersdkcontainer.model.NoInternetModel
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.readerui.component.adapter.BasicDownloadableContentAdapter
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.timessdk.data.model.PublishedEdition

/**
 * The feed-edition publication's list: its published editions, each followed by its pullouts, or
 * one placeholder row (no connection, no editions). The first row may use its own layouts
 * (zeroLayout, and zeroLoadingLayout while it loads). A tapped row tells the item listener, a
 * tapped loading row the loading listener.
 */
class FeedEditionArchiveAdapter(
    @LayoutRes private val layout: Int,
    @LayoutRes private val loadingLayout: Int,
    @LayoutRes private val zeroLayout: Int,
    @LayoutRes private val zeroLoadingLayout: Int,
    itemClickListener: View.OnClickListener?,
    loadingClickListener: View.OnClickListener?,
    private val publicationModel: PublicationModel?
) : BasicDownloadableContentAdapter<Any, PublicationModel>(itemClickListener, loadingClickListener, null) {

    override val thumbnailHeight: String
        get() = ReaderManagerInstance.getInstance()?.applicationContext?.resources
            ?.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_archive_imageHeight).toString()

    /** The first row is type 3 (4 while loading). */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        return if (position == 0) type + 2 else type
    }

    override fun getLayout(type: Int): Int = when (type) {
        1 -> layout
        2 -> loadingLayout
        3 -> zeroLayout
        4 -> zeroLoadingLayout
        else -> super.getLayout(type)
    }

    override fun createViewHolder(viewType: Int, view: View) =
        super.createViewHolder(if (viewType > 2) viewType - 2 else viewType, view)

    override fun getThumbnailUrl(content: Any): String = when (content) {
        is PublishedEdition -> content.image ?: ""
        is TemplatePullout -> content.thumbnail ?: ""
        else -> ""
    }

    /** An edition's date (or its name, where the feed says so), a pullout's name, a placeholder's text. */
    override fun getDisplayDate(content: Any): String = when (content) {
        is PublishedEdition -> if (content.useNameAsDate == true) content.name ?: "" else formatDisplayDate(content.date)
        is TemplatePullout -> content.name ?: ""
        is NoInternetModel -> text(R.string.msg_offline_info)
        is NoItemsModel -> text(R.string.ps_feedEdition_noEditions)
        else -> ""
    }

    override fun getPublicationTitle(content: Any): String =
        if (content is PublishedEdition || content is TemplatePullout) publicationModel?.pubName ?: "" else ""

    private fun text(id: Int): String = ReaderManagerInstance.getInstance()?.applicationContext?.getString(id) ?: ""

    /** Lets go of the rows, the downloads followed and the refresh callback (the list is being torn down). */
    fun release() {
        refreshCallback = null
        downloadListenerMap?.clear()
        downloadQueue?.clear()
        downloadProgressByKey?.clear()
        setItems(ArrayList())
    }
}
