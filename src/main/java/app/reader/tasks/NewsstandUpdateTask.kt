/*
 * Runs one of two jobs chosen by a type code. With TYPE_DOWNLOAD it treats the parameters as an
 * edition and a listener holder, asks the shared edition manager to fetch the edition, and reports
 * any throwable as a ContentException; any other type refreshes the adapter row at the download
 * packet's position.
 */
package app.reader.tasks

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.packet.ArchiveDownloadPacket
import com.sollario.readerui.component.adapter.BasicNewsstandAdapter
import kotlin.jvm.internal.Ref

class NewsstandUpdateTask(private val type: Int, private val parameter1 : Any, private val parameter2 : Any) : Runnable {
    override fun run() {
        when(type) {
            TYPE_DOWNLOAD -> {
                val edition = parameter1 as ReaderEdition
                // The listener comes wrapped in a Ref.ObjectRef, so its element is read when run
                // executes, not when the task is built.
                val listener = parameter2 as Ref.ObjectRef<*>
                try {
                    ReaderManagerInstance.getInstance().editionManager.get(edition, listener.element as IContentManager.IContentProgressListener<*>)
                } catch (t : Throwable) { ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, "PS_BasicContentAdapter", t)) }
            }
            else -> (parameter1 as BasicNewsstandAdapter).notifyItemChanged((parameter2 as ArchiveDownloadPacket).position)
        }
    }

    companion object {
        const val TYPE_DOWNLOAD = 0
    }
}
