/*
 * Click listener for a TemplatePageBrowserContainerFragment, where the action code picks the
 * effect. GO_BACK pops the parent fragment manager's back stack, SELECT_EDITION_PAGE selects tab
 * 0, and any other code selects tab 1.
 */
package app.reader.callbacks

import android.view.View

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.TemplatePageBrowserContainerFragment

/**
 * Class for handling button actions in [TemplatePageBrowserContainerFragment]
 */
class TemplatePageBrowserClickListener(val fragment: TemplatePageBrowserContainerFragment,
                                       val action: Int) : View.OnClickListener {
    // Fragment's tasks list
    companion object {
        const val GO_BACK: Int = 0
        const val SELECT_EDITION_PAGE: Int = 1
    }

    override fun onClick(v: View?) {
        when (action) {
            GO_BACK -> {
                try {
                    // The pop happens only when usable() returns true. Any exception from the
                    // check or from the pop is reported with the fragment's class name, for
                    // example parentFragmentManager throwing on a fragment that is not attached.
                    if (fragment.usable()) {
                        fragment.parentFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                            fragment.javaClass.simpleName, e))
                }
            }
            SELECT_EDITION_PAGE -> {
                fragment.selectTab(0)
            }
            else -> {
                // Any action besides GO_BACK and SELECT_EDITION_PAGE selects tab 1 instead of 0.
                fragment.selectTab(1)
            }
        }


    }
}
