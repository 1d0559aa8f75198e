/*
 * Runs one of two view updates on a publication fragment, picked by the mode given at
 * construction. Mode 0 stops the swipe-refresh indicator. Any other mode attaches the fragment's
 * adapter to its recycler view. The fragment and mode are fixed, so each run repeats the same
 * update.
 */
package app.dispatch;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.AbstractSimplifiedPublicationFragment;
import com.sollario.readerui.fragment.UIBaseFragment;

/**
 * Runnable whose mode picks one of two fragment view updates. Any Throwable is reported through
 * NewsstandManager.Companion.reportException under the "NewsstandFragment" tag and does not reach the caller.
 */
public final class FragmentViewUpdater implements Runnable {
    public final int mode;
    /**
     * Kept for the runnable's whole life and read again on every run.
     */
    public final AbstractSimplifiedPublicationFragment fragment;

    public FragmentViewUpdater(AbstractSimplifiedPublicationFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                UIBaseFragment uIBaseFragment = this.fragment;
                try {
                    // A null swipe-refresh view ends mode 0 with no change and nothing reported.
                    if (uIBaseFragment.getSwipeRefresh() != null) {
                        uIBaseFragment.getSwipeRefresh().setRefreshing(false);
                        // The return keeps mode 0 inside its case, so it never reaches the adapter
                        // code after the switch, which only other modes run.
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment");
                    exception.setInternalException(th);
                    NewsstandManager.Companion.reportException(exception);
                    return;
                }
            // The default case is empty, so every mode other than 0 leaves the switch and carries
            // on to the adapter update below.
            default:
        }
        // Reached only for modes other than 0, for example 1 or 5.
        AbstractSimplifiedPublicationFragment abstractSimplifiedPublicationFragment = this.fragment;
        try {
            // When the recycler view is null, no adapter is set and nothing is reported.
            if (abstractSimplifiedPublicationFragment.getRecyclerView() != null) {
                abstractSimplifiedPublicationFragment.getRecyclerView().setAdapter(abstractSimplifiedPublicationFragment.getAdapter());
            }
        } catch (Throwable th2) {
            ContentException exception2 = new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment");
            exception2.setInternalException(th2);
            NewsstandManager.Companion.reportException(exception2);
        }
    }
}
