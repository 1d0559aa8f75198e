/*
 * Applies a progress update to a progress bar for either a reader activity (mode 0) or an
 * editions-with-toolbar fragment (other modes). Both paths set max and progress, honour the
 * target's progressDisabled flag and tint the bar from the app theme's progressBarColour. The
 * activity path tints only when it makes the bar visible, lets the styling manager decide the
 * colour and posts to the navigation bar. The fragment path shows the bar only when the navigation
 * items are visible or display is forced, tints on every update and reports failures.
 */
package app.ui.async;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.sollario.configlib.model.App;
import com.sollario.configlib.model.ConfigModel;
import com.sollario.configlib.model.Theme;
import com.sollario.reader_sdk.DispatchRunnable;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity;
import com.sollario.timessdk.ui.fragment.withtoolbar.PublishedEditionsWithToolbarFragment;
import com.sollario.timessdk.ui.widget.TemplateNavigationBar;
import com.sollario.utilities.ColourUtils;

public final class ProgressUpdateRunnable implements Runnable {

    public final ProgressBar progressBar;
    public final int max;
    public final int progress;
    /**
     * Declared as Object and cast by mode in run(), so a mode that does not match the target's
     * type throws ClassCastException before any update.
     */
    public final Object te;
    public final TemplateNavigationBar tnb;
    public final int mode;

    /**
     * @param mode 0 = target is a {@link PublishedEditionReaderActivity},
     *             else a {@link PublishedEditionsWithToolbarFragment}
     */
    public ProgressUpdateRunnable(ProgressBar progressBar,
                                  int max, int progress, Object target, TemplateNavigationBar tnb,
                                  int mode) {
        this.progressBar = progressBar;
        this.max = max;
        this.progress = progress;
        te = target;
        this.tnb = tnb;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                final PublishedEditionReaderActivity te =
                        (PublishedEditionReaderActivity) this.te;
                // Max is set before progress because ProgressBar clamps progress to the current
                // max: with an old max of 100 and a new update of max 500 and progress 300,
                // setting progress first would store 100.
                progressBar.setMax(max);
                progressBar.setProgress(progress);
                // When progress is disabled the values are still stored, but the bar is not shown
                // and nothing is posted to the navigation bar.
                if (!te.progressDisabled) {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Integer.MAX_VALUE serves as the marker for no colour found.
                        int color = Integer.MAX_VALUE;
                        SdkManager sdkManager = SdkManagerInstance.instance;
                        if (null != sdkManager) {
                            ConfigModel config = sdkManager.getConfigModel();
                            if (null != config) {
                                App app = config.app;
                                if (null != app) {
                                    Theme theme = app.theme;
                                    if (null != theme) {
                                        String progressBarColour = theme.progressBarColour;
                                        if (null != progressBarColour) {
                                            Integer colour = null;
                                            // An empty colour string is not parsed, and a null
                                            // parse result leaves the marker in place.
                                            if (progressBarColour.length() > 0) {
                                                colour = ColourUtils.parseColour(progressBarColour);
                                            }
                                            if (null != colour)
                                                color = colour;
                                        }
                                    }
                                }
                            }
                        }
                        // The configured colour, or the marker, is passed as the default for the
                        // "progress_bar" key, and the returned value replaces it, so the styling
                        // manager decides the final colour.
                        color = ReaderManagerInstance.getInstance()
                                .getStylingManager().getColor("progress_bar", color);
                        // A result of 0 or the fallback leaves the drawable untinted. The tint is
                        // only applied when the bar turns visible, not on later updates.
                        if (0 != color && Integer.MAX_VALUE != color)
                            progressBar.getProgressDrawable()
                                    .setColorFilter(color,
                                            PorterDuff.Mode.SRC_ATOP);
                    }
                    // This runs on every update that is not disabled, not only when the bar first
                    // appears, and posts whenever the navigation bar is not visible.
                    if (tnb.getVisibility() != View.VISIBLE)
                        tnb.post(new DispatchRunnable(23, tnb, progressBar));
                }
                break;
            }

            default: {
                final PublishedEditionsWithToolbarFragment te =
                        (PublishedEditionsWithToolbarFragment) this.te;
                try {
                    progressBar.setMax(max);
                    progressBar.setProgress(progress);

                    // The bar is shown only if the navigation bar's items container is visible or
                    // the fragment forces progress; otherwise its visibility is left as it is.
                    if (!te.progressDisabled)
                        if ((tnb.getItemsContainer().getVisibility() == View.VISIBLE ||
                                te.forceShowProgress) && progressBar.getVisibility() != View.VISIBLE)
                            progressBar.setVisibility(View.VISIBLE);

                    // Tinting here runs on every update, whether or not the bar is visible or
                    // progress is disabled.
                    SdkManager sdkManager = SdkManagerInstance.instance;
                    if (sdkManager != null) { // set progress color
                        ConfigModel config = sdkManager.getConfigModel();
                        if (config != null) {
                            App app = config.app;
                            if (app != null) {
                                Theme theme = app.theme;
                                if (theme != null) {
                                    String progressBarColour = theme.progressBarColour;
                                    if (progressBarColour != null &&
                                            !TextUtils.isEmpty(progressBarColour)) {
                                        int colour = ColourUtils.parseColour(progressBarColour);
                                        // A parsed colour of 0 counts as no colour and leaves the
                                        // drawable as it is.
                                        if (colour != 0) {
                                            progressBar.getProgressDrawable().setColorFilter(colour, PorterDuff.Mode.SRC_ATOP);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Failures are tagged with the fragment's runtime simple class name.
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                            te.getClass().getSimpleName(), t));
                }
                break;
            }
        }
    }
}
