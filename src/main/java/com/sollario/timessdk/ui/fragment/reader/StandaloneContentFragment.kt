package com.sollario.timessdk.ui.fragment.reader

import android.view.View
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.dispatch.UiClickListener
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.SdkManagerInstance

/**
 * Content shown on its own over the reader (an article's media): its pages in a pager with a row
 * of dots, and a close button. A subclass sets [adapter] and [pendingPage]; closing tells the
 * reader that the media view closed.
 */
open class StandaloneContentFragment : BaseFragment() {
    /** The view holding the pager and the dots. */
    var contentView: View? = null
    var viewPager: ViewPager? = null
    var adapter: PagerAdapter? = null
    /** The page to show once the adapter is set; null shows the first. */
    var pendingPage: Int? = null
    /** One dot per page; hidden until set up. */
    var dotProgressBar: DotProgressBar? = null

    override fun getLayout(): Int = R.layout.ps_fragment_standalone_content

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        contentView = rootView?.findViewById(R.id.standalone_content)
        viewPager = rootView?.findViewById(R.id.standalone_pager)
        dotProgressBar = rootView?.findViewById(R.id.standalone_dots)
        rootView?.findViewById<View>(R.id.standalone_close)?.setOnClickListener(UiClickListener(this, 24))
    }

    /** The close button: asks the reader to close the media view. */
    fun close() {
        try {
            val action = Action(Action.ActionName.CLOSE_VIEW, "MEDIA_VIEW").apply {
                addParam(Action.ActionParam.CUSTOM_VIEW, "clickedImage")
            }
            SdkManagerInstance.sdkManager?.readerManager?.actionManager?.notify(action)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }
}
