/*
 * Click listener for the newsstand fragment. Mode 0 opens PSArchiveActivity and passes the main
 * edition's publication ID under the "publicationGuid" extra. Any other mode hands the clicked
 * view to the fragment's handleMagazineClick. Failures on either path are reported through
 * NewsstandManager under "NewsstandFragment" and are not rethrown.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.activity.PSArchiveActivity;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.NewsstandFragment;

public final class NewsstandClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Used in both modes, and read fresh on each click.
     */
    public final NewsstandFragment fragment;

    public NewsstandClickListener(NewsstandFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                NewsstandFragment newsstandFragment = this.fragment;
                // The activity is held as a Context because it is used only to build the Intent
                // and to start the activity.
                Context activity = newsstandFragment.getActivity();
                // With no attached activity the click is ignored and nothing is reported, because
                // the try sits inside this check.
                if (activity != null) {
                    try {
                        Intent intent = new Intent(activity, PSArchiveActivity.class);
                        String str = null;
                        // The publication ID is put in as null when the manager, its group or the main edition is missing,
                        // and PSArchiveActivity is still started.
                        if (!(newsstandFragment.getNewsstandManager() == null || newsstandFragment.getNewsstandManager().getPublicationGroup() == null || newsstandFragment.getNewsstandManager().getPublicationGroup().getMainEdition() == null)) {
                            str = newsstandFragment.getNewsstandManager().getPublicationGroup().getMainEdition().getPublicationId();
                        }
                        intent.putExtra("publicationGuid", str);
                        // A failure while starting the activity, such as
                        // ActivityNotFoundException, is caught and reported below.
                        activity.startActivity(intent);
                        return;
                    } catch (Throwable th) {
                        NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th));
                        return;
                    }
                }
                return;
            default:
                // The view is passed to handleMagazineClick as received, even when it is null.
                NewsstandFragment newsstandFragment2 = this.fragment;
                try {
                    // Failures from the click handler are caught and reported under "NewsstandFragment".
                    newsstandFragment2.handleMagazineClick(view);
                    return;
                } catch (Throwable th2) {
                    NewsstandManager.Companion.reportException(new ContentException(ContentException.Reason.EXCEPTION, "NewsstandFragment", th2));
                    return;
                }
        }
    }
}
