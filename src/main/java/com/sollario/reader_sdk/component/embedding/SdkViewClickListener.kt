/*
 * Handles taps on SDK views with the action chosen by mode. Mode 0 passes the view to
 * PSEmbeddingManager. Mode 1 counts taps on the SDK fragment and, on the seventh, opens a
 * developer-mode dialog, reporting any Throwable through ReaderManager. Modes 2 to 4 throw, and
 * every other mode does nothing.
 */
package com.sollario.reader_sdk.component.embedding

import android.view.View
import androidx.fragment.app.Fragment
import com.dorrotro.mobile_sdk.data.model.Category
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance
import com.selrator.SwitchRunnable

class SdkViewClickListener(val mode: Int) : View.OnClickListener {

    /**
     * The fragment argument is ignored; only mode is kept.
     */
    constructor(fragment: Fragment, mode: Int) : this(mode)

    override fun onClick(view: View?) {
        when (mode) {
            0 -> PSEmbeddingManager.onEmbedViewClick(view)
            1 -> {
                val sdkFragment = SdkManagerInstance.sdkView
                if (sdkFragment != null && view != null) {
                    try {
                        // Every tap posts a new SwitchRunnable 3000 ms later, so rapid taps leave
                        // several pending on the view.
                        val runnable = SwitchRunnable(sdkFragment, 4)
                        val millis = 3000L
                        view.postDelayed(runnable, millis)
                        // the seventh tap opens the developer dialog, or the dialog that turns it off
                        if (++sdkFragment.lastEditionIndex == 7) {
                            // sdkView is read again here. If it has become null, or debug mode is
                            // already on, the disable dialog is shown instead.
                            if (SdkManagerInstance.sdkView != null && !SdkManagerInstance.sdkView!!.isDebugMode) {
                                sdkFragment.showDeveloperDialog(view.context)
                            } else {
                                sdkFragment.showDisableDeveloperDialog(view.context)
                            }

                        }
                    } catch (e: Throwable) {
                        // Any failure is wrapped in a ContentException named after the fragment's
                        // class and reported, rather than thrown out of onClick.
                        ReaderManager.reportError(
                            ContentException(ContentException.Reason.EXCEPTION,sdkFragment.javaClass.simpleName,e)
                        )
                    }
                }
            }
            2 -> {
                listOf(Category.Essential, Category.Marketing, Category.Personalization, Category.Analytics)
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            3 -> {
                Category.values().asList()
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            4-> {
                // always ends in a NullPointerException
                throw NullPointerException()
            }
            5-> {
            }
            else -> {
            }
        }
    }
}
