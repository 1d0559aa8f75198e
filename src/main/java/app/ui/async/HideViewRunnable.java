package app.ui.async;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides the given progress bar. Both modes set it to GONE, so the mode only selects which branch
 * runs.
 */
public final class HideViewRunnable implements Runnable {

    public final ProgressBar view;
    public final int mode;

    /**
     * @param mode 0 = progress bar of a published edition reader activity, else any other;
     *             both hide the view
     */
    public HideViewRunnable(ProgressBar view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The check skips a redundant setVisibility call when the bar is already gone.
                if (this.view.getVisibility() != View.GONE)
                    this.view.setVisibility(View.GONE);
                break;
            }
            default:
                if (this.view.getVisibility() != View.GONE)
                    this.view.setVisibility(View.GONE);
                break;
        }
    }
}
