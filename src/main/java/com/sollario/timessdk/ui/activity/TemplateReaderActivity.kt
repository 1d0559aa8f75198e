package com.sollario.timessdk.ui.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.Edition
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.util.ListEditionsListener

/**
 * The reader of template editions: the screen that hosts the template reader fragment the reader
 * was opened with (ReaderManager.loadReader names it).
 */
open class TemplateReaderActivity : ReaderContainerActivity() {

    /** The loading view shown over the reader; its visibility is set by the UI tasks. */
    @JvmField var loadingView: View? = null

    /** True while the loading view shows (data is being deleted); the back button waits then. */
    val isLoading: Boolean
        get() = loadingView?.visibility == View.VISIBLE

    /** Shows the loading view with its message. */
    fun showLoading(message: String) {
        (loadingView as? TextView)?.text = message
        loadingView?.visibility = View.VISIBLE
    }

    /** Opens the pullout of the browsable edition in the template reader. */
    fun openPullout(browsable: IBrowsable, pullout: TemplatePullout, pageIndex: Int = 0, fromBrowser: Boolean) {
        openPullout(this, browsable, pullout, pageIndex)
    }

    /** Tells the reader to open the custom view of this name. */
    fun loadCustomView(name: String) {
        ReaderManagerInstance.getInstance().actionManager?.notify(
            Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName).apply {
                addParam(Action.ActionParam.CUSTOM_VIEW, name)
            }
        )
    }

    /** Shows the editions browser over the reader (back closes it). */
    fun showPageBrowser(browser: EditionsBrowserFragment) {
        supportFragmentManager.beginTransaction().add(mContainer.id, browser).addToBackStack(null).commit()
    }

    companion object {
        /** The reader fragment the activity shows, if any. */
        @JvmStatic
        fun getCurrentReader(activity: TemplateReaderActivity): PSReader? =
            activity.supportFragmentManager.findFragmentById(activity.mContainer.id) as? PSReader

        /**
         * Shows a new reader of the current reader's class, with its arguments, in host's
         * container (the reader starts over).
         */
        @JvmStatic
        fun restoreReader(activity: TemplateReaderActivity, host: TemplateReaderActivity) {
            val current = getCurrentReader(activity) ?: return
            val fresh = host.supportFragmentManager.fragmentFactory.instantiate(host.classLoader, current.javaClass.name)
            fresh.arguments = current.arguments
            host.supportFragmentManager.beginTransaction().replace(host.mContainer.id, fresh).commit()
        }

        /**
         * Opens the edition (browsable) in the template reader at the pullout's section.
         */
        @JvmStatic
        fun openPullout(context: Context, browsable: IBrowsable, pullout: TemplatePullout, pageIndex: Int) {
            val options = ContentOptions().apply {
                layoutId = R.id.reader_fragment_target
                pageType = "template"
                pageId = pullout.sectionid
                pageNum = pageIndex
                fragmentClass = TemplateReader::class.java
                activityClass = TemplateReaderActivity::class.java
            }
            ReaderManagerInstance.getInstance().loadReader(context, browsable.id, options, null)
        }

        /**
         * Gives the editions browser the editions of the editions list feed; the callback gets
         * null when the list cannot be had.
         */
        @JvmStatic
        fun fetchEditionsForBrowser(activity: TemplateReaderActivity, callback: Listeners.SimpleResult) {
            try {
                val requested = SdkManagerInstance.getInstance()?.downloadListEditions(object : ListEditionsListener {
                    override fun onEditions(list: List<Edition>?) {
                        activity.runOnUiThread { callback.result(list?.let { ArrayList(it) }) }
                    }

                    override fun failed(e: ContentException?) {
                        ReaderManager.reportError(e)
                        activity.runOnUiThread { callback.result(null) }
                    }
                }) ?: false
                if (!requested) callback.result(null)
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, activity.javaClass.simpleName, t))
            }
        }
    }
}
