package app.dispatch

import android.text.TextUtils
import android.view.View
import com.freerange360.mpp.NYDN.R
import com.dorbeza.activities.YourNewsOnBoardingActivity
import com.dorbeza.activities.YourNewsTopicsActivity
import com.dorbeza.topicList.TopicItemHolderView
import com.main.paywall.ui.EmailConfirmFragment
import com.dorrotro.mobile_sdk.ui.consent_categories.ConsentCategoryDialogFragment
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.menu.PSMenuDrawer
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.tutorial.TutorialView
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment
import com.sollario.reader_sdk.fragment.popups.PSDownloadedFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.fragment.withtoolbar.ReaderWithToolbarFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.TodaysPaperFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.TemplateReaderActivity
import com.sollario.timessdk.ui.fragment.reader.StandaloneContentFragment
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.selrator.NavigationPanelView
import com.selrator.webview.GameWebViewFragment

/**
 * Click listener that forwards the click to [target], with the handling chosen by [kind].
 */
class UiClickListener(val target: Any, val kind: Int): View.OnClickListener {

    final override fun onClick(v: View?) {
        // The target type must match kind; a mismatch fails with ClassCastException before any
        // error reporting runs.
        when (kind) {
            0 -> {
                val fragment = target as BasePublicationFragment
                // The clicked view must carry an Int under tag_metaPosition; v!! and the cast
                // throw if the view or tag is missing. A null adapter passes null to the handler.
                val position = v!!.getTag(R.id.tag_metaPosition) as Int
                fragment.handleLoadEdition(fragment.adapter?.items?.get(position) as ReaderEdition?)
            }
            1 -> {
                val fragment2 = target as RecycledPublicationFragment
                val position = v!!.getTag(R.id.tag_metaPosition) as Int
                fragment2.handleLoadEdition(fragment2.adapter?.items?.get(position) as ReaderEdition?)
            }
            2 -> {
                val sf = target as SettingsFragment
                try {
                    sf.onItemClick(v)
                } catch (th: Throwable) {
                    val cx = ContentException(ContentException.Reason.EXCEPTION, "SettingsFragment")
                    cx.setInternalException(th)
                    NewsstandManager.Companion.reportException(cx)
                }
            }
            3 -> {
                val fragment3 = target as TodaysPaperFragment
                try {
                    // The call is made only while the manager is non-null; any failure is reported, not
                    // rethrown.
                    if (fragment3.newsstandManager != null) {
                        NewsstandManager.openSettings(fragment3.activity)
                    }
                } catch (th2: Throwable) {
                    val cx2 = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                    cx2.setInternalException(th2)
                    NewsstandManager.Companion.reportException(cx2)
                }
            }
            4 -> {
                // The unchecked cast accepts any zero-argument function; its result is discarded
                // and any throw is reported under PSDownloadButton.
                val onClick = target as Function0<*>
                try {
                    onClick.invoke()
                } catch (th3: Throwable) {
                    val cx3 = ContentException(ContentException.Reason.EXCEPTION, "PSDownloadButton")
                    cx3.setInternalException(th3)
                    NewsstandManager.Companion.reportException(cx3)
                }
            }
            5 -> {
                (target as YourNewsOnBoardingActivity).onBackPressed()
            }
            6 -> {
                (target as YourNewsTopicsActivity).onBackPressed()
            }
            7 -> {
                (target as EmailConfirmFragment).onViewClicked(v)
            }
            8 -> {
                (target as ConsentCategoryDialogFragment).dismiss()
            }
            9 -> {
                (target as PSArchiveActivity).onSupportNavigateUp()
            }
            10 -> {
                (target as BaseToolbarActivity).onBackPressedDispatcher.onBackPressed()
            }
            11 -> {
                (target as ReaderContainerActivity).onBackPressedDispatcher.onBackPressed()
            }
            12 -> {
                (target as PSMenuDrawer).onMenuItemClicked(v)
            }
            13 -> {
                (target as TutorialView).onTutorialClicked(v)
            }
            14 -> {
                (target as WebViewFragment).onRetryClicked(v)
            }
            15 -> {
                Fragment_Setting_ForceDeleteEditions.forceDelete(target as Fragment_Setting_ForceDeleteEditions, null)
            }
            16 -> {
                (target as PSBookmarksFragment).onCloseClicked(v)
            }
            17 -> {
                (target as PSDownloadedFragment).onCloseClicked(v)
            }
            18 -> {
                (target as PSReader).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            19 -> {
                (target as ReaderWithToolbarFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Nullable cast: a null target makes the click do nothing.
            20 -> {
                (target as DotProgressBar?)?.handleDotClick(v)
            }
            21 -> {
                val panel = target as NavigationPanelView
                // Find the tab whose child view was clicked.
                var tab: NavigationPanelView.Tab? = null
                // Tabs are matched by child index, so tabs[i] must line up with the i-th child. A
                // click on a view that is not a direct child finds no tab and does nothing.
                for (i in 0 until panel.childCount) {
                    if (panel.getChildAt(i) == v) {
                        tab = panel.tabs[i]
                        break
                    }
                }
                if (tab != null) {
                    panel.tabClickListener?.onTabClicked(tab)
                }
            }
            22 -> {
                (target as GameWebViewFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            23 -> {
                val activity = target as TemplateReaderActivity
                // While the loading view shows (data being deleted), this click does not trigger a
                // back press.
                if (activity.loadingView?.visibility != View.VISIBLE) {
                    activity.onBackPressed()
                }
            }
            24 -> {
                (target as StandaloneContentFragment).close()
            }
            25 -> {
                val listener = target as TemplateAdvertImage
                var url: String? = null
                try {
                    // Only a String tag is used; any other tag type leaves url null and no action
                    // is sent.
                    val tag = v?.getTag(com.sollario.reader_sdk.R.id.tag_metaItem)
                    if (tag is String) {
                        url = tag
                    }
                    if (url != null && !TextUtils.isEmpty(url)) {
                        val action = Action().apply {
                            name = Action.ActionName.OPEN_CUSTOM_VIEW
                            // The action is built even when the manager chain is null; default
                            // params are then not added and notify below is skipped as well.
                            SdkManagerInstance.sdkManager?.readerManager?.actionManager?.addDefaultParams(this)
                            addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
                            addParam(
                                Action.ActionParam.URI,
                                if (!url.startsWith("http")) "https://$url" else url
                            )
                        }
                        SdkManagerInstance.sdkManager?.readerManager?.actionManager?.notify(action)
                    }
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            listener.javaClass.simpleName,
                            t
                        )
                    )
                }
            }
            26 -> {
                val holder = target as TopicItemHolderView.TopicViewHolder
                // The holder's own itemView is passed, not the clicked view v.
                holder.onClick(holder.itemView)
            }
            27 -> {
                val fragment = target as SettingsMenuFragment
                try {
                    val itemPosTag = v?.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition)
                    // The position tag must be an Int; any other tag skips the click.
                    if (itemPosTag is Int) {
                        val mediaObject = fragment.adapter
                            ?.items
                            ?.get(itemPosTag) as IConfigItem?

                        if (mediaObject is ToolbarItem) {
                            // Only ToolbarItem entries whose u carries an action do anything. A
                            // new Action built from it is sent with the fragment's class name as
                            // origin and the item as MEDIA_OBJECT.
                            mediaObject.state?.action?.let { action ->
                                val state = Action(action).apply {
                                    this.origin = fragment.javaClass.simpleName
                                    addParam(Action.ActionParam.MEDIA_OBJECT, mediaObject)
                                }
                                ReaderManagerInstance.getInstance().actionManager.notify(state)
                            }
                        }
                    }
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            fragment.javaClass.simpleName,
                            t
                        )
                    )
                }
            }
            28 -> {
                val fragment = target as FragmentAccessExpired
                try {
                    // Closing is requested by notifying a CLOSE_VIEW action for the accessExpired
                    // view. If the manager chain is null, nothing happens.
                    val action = Action().apply {
                        name = Action.ActionName.CLOSE_VIEW
                        addParam(Action.ActionParam.CUSTOM_VIEW, "accessExpired")
                    }
                    SdkManagerInstance.sdkManager?.readerManager?.actionManager?.notify(action)
                } catch (t: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.Reason.EXCEPTION,
                            fragment.javaClass.simpleName,
                            t
                        )
                    )
                }
            }
            else -> {
                (target as FragmentErrorMessage).errorDialog?.dismiss()
            }
        }
    }
}
