/*
 * Action listener that never consumes an action, because handleAction returns false in every mode.
 * The constructor used sets the mode. Only mode 0 looks at the action, and it reports any
 * Throwable through NewsstandManager instead of throwing.
 */
package app.dispatch;

import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.UIBaseFragment;

public final class ActionHandler implements IActionListener {
    public final int mode;

    public ActionHandler() {
        this.mode = 1;
    }

    /**
     * In mode 1 the switch has no matching case and does nothing. In mode 0 a null action skips
     * the try. Both paths end by returning false.
     */
    public final boolean handleAction(Action action) {
        switch (this.mode) {
            case 0:
                if (action != null) {
                    try {
                        Action.ActionName actionName = action.getName();
                        // The ordinal is read but no action name is handled here.
                        if (actionName != null) {
                            actionName.ordinal();
                        }
                    } catch (Throwable th) {
                        NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th));
                    }
                }
                break;
        }
        return false;
    }

    /**
     * The fragment constructor selects mode 0, the only mode that reads the action.
     */
    public ActionHandler(UIBaseFragment fragment) {
        this.mode = 0;
    }
}
