package com.sollario.timessdk.ui.fragment.withtoolbar

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment

/**
 * The editions list with the reader's toolbar: opens an edition's pullout in the template reader,
 * shows the editions browser over the list, and a loading view (with its message) while data is
 * deleted.
 */
open class EditionsWithToolbarFragment : Fragment() {

    /** The loading view shown over the list; its visibility is set by the UI tasks. */
    @JvmField var loadingView: View? = null

    /** Opens the pullout of the browsable edition in the template reader. */
    fun openPullout(browsable: IBrowsable, pullout: TemplatePullout, pageIndex: Int = 0, fromBrowser: Boolean) {
        TemplateReaderActivity.openPullout(requireContext(), browsable, pullout, pageIndex)
    }

    /** Tells the reader to open the custom view of this name. */
    fun loadCustomView(name: String) {
        ReaderManagerInstance.getInstance().actionManager?.notify(
            Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName).apply {
                addParam(Action.ActionParam.CUSTOM_VIEW, name)
            }
        )
    }

    /** Shows the editions browser over the list (back closes it). */
    fun showEditionBrowser(browser: EditionsBrowserFragment) {
        val container = view?.parent as? View ?: return
        parentFragmentManager.beginTransaction().add(container.id, browser).addToBackStack(null).commit()
    }

    /** True while the loading view shows (data is being deleted); the toolbar's back waits then. */
    val isLoading: Boolean
        get() = loadingView?.visibility == View.VISIBLE

    /** The toolbar's back: leaves the editions list as the system back would. */
    fun onBackPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /** Shows the loading view with its message. */
    fun showLoading(message: String) {
        (loadingView as? TextView)?.text = message
        loadingView?.visibility = View.VISIBLE
    }
}
