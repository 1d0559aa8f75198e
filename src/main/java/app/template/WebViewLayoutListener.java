/*
 * Waits for the first layout pass in which the given view has a non-zero size. It stores the
 * measured width as the fragment's page width, then detaches the fragment's root layout listener
 * so the measurement happens once.
 */
package app.template;

import android.view.View;
import android.view.ViewTreeObserver;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.timessdk.ui.fragment.reader.content.TemplateWebViewFragment;

public final class WebViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TemplateWebViewFragment f;
    public final View v;

    public WebViewLayoutListener(TemplateWebViewFragment f, View v) {
        this.f = f;
        this.v = v;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            // A zero width or height means layout has not finished yet; a null listener field
            // means the work was already done.
            if (f.rootLayoutListener != null &&
                    v.getMeasuredWidth() > 0 &&
                    v.getMeasuredHeight() > 0) {
                f.pageWidth = v.getMeasuredWidth();

                int pageHeight = v.getMeasuredHeight();

                v.getViewTreeObserver().removeOnGlobalLayoutListener(
                        f.rootLayoutListener);
                f.rootLayoutListener = null;
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                    "TemplateWebViewFragment", t));
        }
    }
}
