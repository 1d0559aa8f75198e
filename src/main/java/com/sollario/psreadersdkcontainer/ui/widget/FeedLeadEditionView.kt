package com.sollario.psreadersdkcontainer.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.widget.AbstractLeadEditionView
import com.sollario.timessdk.data.model.PublishedEdition

/**
 * The feed-edition publication's lead edition: the newest published edition's cover and its date
 * (its name when it has no date, or when the edition says its name is its date).
 */
open class FeedLeadEditionView(context: Context?, attrs: AttributeSet?) :
    AbstractLeadEditionView<IBrowsable>(context, attrs) {

    /** The publication the lead edition belongs to. */
    private var publicationModel: PublicationModel? = null

    fun setPublicationModel(model: PublicationModel?) {
        publicationModel = model
    }

    override fun bindLeadPublication(leadPub: Any?) {
        try {
            val edition = leadPub as? PublishedEdition ?: return
            val cacheDir = ReaderManagerInstance.getInstance().getPathManager()
                .getTempDirFor(edition.getPublicationGuid(), "thumbnails")
            loadEditionImageFromUrl(edition.getImage(), cacheDir, edition)
        } catch (t: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, "FeedLeadEditionView", t))
        }
    }

    override fun bindLeadEditionData(data: Any?) {
        val edition = data as? PublishedEdition ?: return
        setTitleDate(if (edition.getUseNameAsDate() == true || TextUtils.isEmpty(edition.getDate())) edition.getName() else edition.getDate())
    }

    override fun clearContent() {}

    override fun showContent() {}
}
