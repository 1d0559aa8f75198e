package com.sollario.timessdk.ui.fragment.reader.bookmark

import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.soldebex.pdf.ActionParameter
import com.selrator.SwitchRunnable

/**
 * The reader of an edition's bookmarked pages. While a page's PDF action runs, the reader's other
 * actions are blocked (BLOCK_FURTHER_ACTIONS); SwitchRunnable 11 lifts the block again.
 */
open class EditionBookmarksReader : PSReader() {
    var actionsBlocked = false

    companion object {
        /** A PDF action is about to run: further reader actions wait until the block is lifted. */
        @JvmStatic
        fun interceptAction(reader: EditionBookmarksReader, action: ActionParameter) {
            if (reader.actionsBlocked) return
            reader.actionsBlocked = true
            val blockAllActionsAction = Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, "EditionBookmarksReader")
            blockAllActionsAction.addParam(Action.ActionParam.STATE, true)
            ReaderManagerInstance.getInstance().actionManager.notify(blockAllActionsAction)
            // The block is lifted once the action has run.
            reader.mUIHandler.post(SwitchRunnable(reader, 11))
        }
    }
}
