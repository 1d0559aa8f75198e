/*
 * Runnable that updates a newsstand fragment's magazine views from one stored int. Modes 0 and 1,
 * and any mode outside 0–2, refresh the magazines adapter item at that position. Mode 2 instead
 * shows or hides the magazines container box depending on the value. Every branch catches any
 * Throwable and reports it under "NewsstandFragment" through NewsstandManager, so nothing escapes
 * run.
 */
package app.dispatch;

import android.view.View;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.NewsstandFragment;

public final class NewsstandAdapterNotifier implements Runnable {
    public final int mode;
    public final NewsstandFragment fragment;
    /**
     * The adapter position for the notify modes and the visibility switch for mode 2. It never
     * changes after construction.
     */
    public final int value;

    /**
     * Parameter order differs from the fields: the value comes before the mode. For example, (f, 5,
     * 2) sets visibility from 5.
     */
    public NewsstandAdapterNotifier(NewsstandFragment fragment, int value, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.value = value;
    }

    public final void run() {
        NewsstandFragment newsstandFragment;
        switch (this.mode) {
            case 0:
                newsstandFragment = this.fragment;
                int i = this.value;
                try {
                    if (newsstandFragment.getMagazinesAdapter() != null) {
                        // value is used as the adapter position to refresh. When the magazines adapter is null,
                        // nothing is refreshed.
                        newsstandFragment.getMagazinesAdapter().notifyItemChanged(i);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th));
                    return;
                }
            // Mode 1 does exactly what mode 0 does, with its own catch and report.
            case 1:
                newsstandFragment = this.fragment;
                int i2 = this.value;
                try {
                    if (newsstandFragment.getMagazinesAdapter() != null) {
                        // For example, a value of 4 refreshes the item at position 4.
                        newsstandFragment.getMagazinesAdapter().notifyItemChanged(i2);
                        return;
                    }
                    return;
                } catch (Throwable th2) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th2));
                    return;
                }
            case 2:
                newsstandFragment = this.fragment;
                try {
                    // A null container box ends the run with no change and no report.
                    if (newsstandFragment.getMagazinesContainerBox() == null) {
                        return;
                    }
                    // A positive value shows the box, e.g. 3; 0 or -2 hide it.
                    newsstandFragment.getMagazinesContainerBox().setVisibility(this.value > 0 ? View.VISIBLE : View.GONE);
                    return;
                } catch (Throwable th3) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th3));
                    return;
                }
            // Any mode other than 0, 1 and 2, for example 7, lands here and refreshes item value
            // just like mode 0.
            default:
                newsstandFragment = this.fragment;
                int i3 = this.value;
                try {
                    if (newsstandFragment.getMagazinesAdapter() != null) {
                        newsstandFragment.getMagazinesAdapter().notifyItemChanged(i3);
                        return;
                    }
                    return;
                } catch (Throwable th4) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th4));
                    return;
                }
        }
    }
}
