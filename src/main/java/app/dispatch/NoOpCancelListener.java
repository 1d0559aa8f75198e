/*
 * Dialog cancel listener that does nothing on any cancel event.
 */
package app.dispatch;

import android.content.DialogInterface;

public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
