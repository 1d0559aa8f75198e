/*
 * Single-argument Kotlin callback that receives a ReaderPublication for a newsstand fragment and
 * always returns Unit. A null publication, or one with no editions, clears the fragment's
 * selection. Otherwise the first edition is loaded through the fragment's NewsstandManager. Both
 * modes run the same steps and differ only in the NewsstandFragmentAction passed to loadEdition:
 * mode 0 builds it with 2, and any other mode builds it with 1. Any Throwable inside the try is
 * reported under "NewsstandFragment".
 */
package app.dispatch;

import androidx.fragment.app.FragmentActivity;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.NewsstandFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PublicationCallback implements Function1 {
    /**
     * Picks which NewsstandFragmentAction mode goes with the edition load; it has no other effect.
     */
    public final int mode;
    public final NewsstandFragment fragment;

    public PublicationCallback(NewsstandFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final Object invoke(Object obj) {
        // Stays null when getEditions returns null, and loadEdition then receives a null edition.
        ReaderEdition edition = null;
        ReaderPublication readerPublication;
        NewsstandFragment newsstandFragment;
        FragmentActivity activity;
        switch (this.mode) {
            case 0:
                // This cast runs before the try, so an argument that is not a ReaderPublication
                // throws to the caller. A null passes the cast.
                readerPublication = (ReaderPublication) obj;
                newsstandFragment = this.fragment;
                try {
                    // For example, an edition count of 0 or -1 clears the selection and loads
                    // nothing.
                    if (readerPublication == null || readerPublication.getEditionCount() <= 0) {
                        newsstandFragment.clearSelection();
                    } else {
                        activity = newsstandFragment.getActivity();
                        // Without an activity or a newsstand manager nothing opens, and the selection is not cleared either.
                        if (activity != null && newsstandFragment.getNewsstandManager() != null) {
                            NewsstandManager newsstandManager = newsstandFragment.getNewsstandManager();
                            List<ReaderEdition> editions = readerPublication.getEditions();
                            if (editions != null) {
                                // Only the first edition is used. An empty list paired with a
                                // positive count throws IndexOutOfBoundsException, which is
                                // reported.
                                edition = editions.get(0);
                            }
                            // The action built with mode 2 goes in as loadEdition's third
                            // argument, and the fourth argument is null.
                            newsstandManager.loadEdition(activity, edition, new NewsstandFragmentAction(newsstandFragment, 2), null);
                        }
                    }
                } catch (Throwable th) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th));
                }
                return Unit.INSTANCE;
            default:
                readerPublication = (ReaderPublication) obj;
                newsstandFragment = this.fragment;
                try {
                    if (readerPublication == null || readerPublication.getEditionCount() <= 0) {
                        newsstandFragment.clearSelection();
                    } else {
                        activity = newsstandFragment.getActivity();
                        if (activity != null && newsstandFragment.getNewsstandManager() != null) {
                            NewsstandManager newsstandManager2 = newsstandFragment.getNewsstandManager();
                            List<ReaderEdition> editions2 = readerPublication.getEditions();
                            if (editions2 != null) {
                                edition = editions2.get(0);
                            }
                            // Same steps as mode 0, except that the action passed here is built
                            // with mode 1.
                            newsstandManager2.loadEdition(activity, edition, new NewsstandFragmentAction(newsstandFragment, 1), null);
                        }
                    }
                } catch (Throwable th2) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th2));
                }
                return Unit.INSTANCE;
        }
    }
}
