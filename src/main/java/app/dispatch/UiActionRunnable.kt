/*
 * Switches on kind to run one of six small UI operations, casting target to the type that
 * operation needs and applying value to it. Kinds 0 and 1 treat value as an adapter position, kind
 * 2 passes it on as a font failure reason, kind 3 as a side sheet state, and kind 4 and the
 * fallback as a view visibility. Each cast runs before any try block, so a target of the wrong
 * type for its kind throws out of run.
 */
package app.dispatch

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.sidesheet.SideSheetBehavior
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.withtoolbar.EditionsWithToolbarFragment

/**
 * Runs one of several small UI tasks on [target], chosen by [kind]. [value] is the
 * item position, state or visibility the task applies.
 */
class UiActionRunnable(val value: Int, val kind: Int, val target: Any): Runnable {

    final override fun run() {
        when (kind) {
            0 -> {
                val fragment = target as BasePublicationFragment
                try {
                    // With a null adapter nothing is notified; any throwable from
                    // notifyItemChanged, such as one for an out-of-range position, is reported
                    // through NewsstandManager and not rethrown.
                    fragment.adapter?.notifyItemChanged(value)
                } catch (th: Throwable) {
                    val cx = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                    cx.setInternalException(th)
                    NewsstandManager.Companion.reportException(cx)
                }
            }
            1 -> {
                val fragment = target as RecycledPublicationFragment
                try {
                    fragment.adapter?.notifyItemChanged(value)
                } catch (th2: Throwable) {
                    val cx2 = ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment")
                    cx2.setInternalException(th2)
                    NewsstandManager.Companion.reportException(cx2)
                }
            }
            2 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrievalFailed(value)
            }
            3 -> {
                val behav = target as SideSheetBehavior<*>
                // The sheet settles into the state value.
                behav.setState(value)
            }
            4 -> {
                val activity = target as TemplateReaderActivity
                // value goes straight to View.visibility, so callers pass View.VISIBLE, INVISIBLE
                // or GONE; without a loading view nothing happens.
                activity.loadingView?.let {
                    it.visibility = value
                }
            }
            else -> {
                // Every kind outside 0 to 4 lands here, so target must then be an
                // EditionsWithToolbarFragment.
                val fragment = target as EditionsWithToolbarFragment
                fragment.loadingView?.let {
                    it.visibility = value
                }
            }
        }
    }

}
