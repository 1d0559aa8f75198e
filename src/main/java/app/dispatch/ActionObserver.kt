package app.dispatch

import app.settings.callbacks.SettingsMenuTask
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.ReceivedActionListener
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment

/**
 * Action observer registered with the reader's action manager on behalf of target; kind selects
 * what target does with an action. No kind reports an action as handled, so the other observers
 * still get it.
 * - 0 (the constructor taking a function): the function receives each action.
 * - 4: the security manager. It only needs to be registered (its init check asks whether it is
 *   observing); actions pass through.
 * - 6: the reader's settings menu. A changed setting (UPDATE_SETTING, fit to width, page mode)
 *   reloads its rows (SettingsMenuTask RELOAD_MENU), whose states come from the SdkManager.
 * - 10: the newsstand manager. An edition that starts downloading or is loaded is read again from
 *   the content manager and merged into the publication group.
 */
class ActionObserver(val target: Any?, val kind: Int) : IActionManager.IActionObserver {

    constructor(handler: (Action?) -> Unit) : this(handler, 0)

    override fun handleAction(action: Action?): Boolean {
        if (action == null) return false
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Action?) -> Unit).invoke(action)
            }
            6 -> {
                val fragment = target as SettingsMenuFragment
                when (action.name) {
                    Action.ActionName.UPDATE_SETTING, Action.ActionName.UPDATED_FIT_TO_WIDTH,
                    Action.ActionName.TOGGLE_PAGE_MODE ->
                        fragment.mRootView?.post(SettingsMenuTask(fragment, SettingsMenuTask.RELOAD_MENU))
                    else -> {}
                }
            }
            10 -> {
                val manager = target as NewsstandManager
                try {
                    when (action.name) {
                        Action.ActionName.DOWNLOAD_EDITION_STARTED, Action.ActionName.EDITION_LOADED -> {
                            val editionGuid = action.getParam(Action.ActionParam.EDITION_GUID) as? String
                                ?: (action.getParam(Action.ActionParam.EDITION) as? PageCollection)?.getEditionGuid()
                            if (editionGuid != null) {
                                ReaderManagerInstance.getInstance()?.getContentManager()
                                    ?.getEdition(editionGuid, ReceivedActionListener(manager))
                            }
                        }
                        else -> {}
                    }
                } catch (error: Throwable) {
                    NewsstandManager.reportException(
                        ContentException(ContentException.Reason.EXCEPTION, NewsstandManager.TAG, error))
                }
            }
            else -> {}
        }
        return false
    }
}
