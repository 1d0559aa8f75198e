/*
 * Runs a template page load in two stages chosen by mode. A mode-0 instance checks that the
 * fragment is still added and runs its preparation step. It then submits a mode-1 copy, carrying
 * the same fragment, edition and consent listener, to PSThreadManager, and that copy calls the
 * fragment's static load method. Callers start with mode 0, because only that stage does the added
 * check and the preparation.
 */
package app.template;

import com.dorrotro.mobile_sdk.ui.consent_variant.DelegatingListener;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment;

public final class TemplateLoadRunnable implements Runnable {

    public final TemplatePageFragment f;
    public final TemplateEdition te;
    public final DelegatingListener consentCallback;
    public final int mode;

    public TemplateLoadRunnable(TemplatePageFragment f,
                                TemplateEdition te,
                                DelegatingListener consentCallback,
                                int mode) {
        this.f = f;
        this.te = te;
        this.consentCallback = consentCallback;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Prepare on this thread, then load on the thread pool
                try {
                    // A fragment that is no longer added skips both the preparation and the second
                    // stage.
                    if (f.isAdded()) {
                        f.prepareLoad();
                        PSThreadManager.getInstance().submit(
                                new TemplateLoadRunnable(
                                        f, te, consentCallback, 1));
                    }
                } catch (Throwable t) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION,
                            "TemplatePageFragment", t));
                }
                break;

            default:
                // This stage has no catch, so a failure here is not reported through ReaderManager
                // by this class.
                TemplatePageFragment.loadTemplate(f, te, consentCallback);
                break;
        }
    }
}
