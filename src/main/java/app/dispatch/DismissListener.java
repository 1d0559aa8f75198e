/*
 * Dialog dismiss listener whose mode comes from the constructor used: the no-argument form sets 0
 * and the DismissState form sets 1.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    /**
     * Set once by a constructor and read only by onDismiss.
     */
    public final int mode;

    public DismissListener() {
        this.mode = 0;
    }

    private final void ignoreDismiss(DialogInterface dialogInterface) {
    }

    /**
     * Neither mode acts on dismiss.
     */
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    public DismissListener(androidx.room.DismissState source) {
        this.mode = 1;
    }
}
