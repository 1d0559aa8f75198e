package app.dispatch;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.TodaysPaperFragment;

/**
 * Runnable on TodaysPaperFragment. Mode 0 wires a click listener; mode 1 and other modes pass
 * the manager's values on when every needed field is present.
 */
public final class TodaysPaperViewTask implements Runnable {
    public final int mode;
    public final TodaysPaperFragment fragment;

    public TodaysPaperViewTask(TodaysPaperFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                TodaysPaperFragment todaysPaperFragment = this.fragment;
                // Without a settings button nothing is wired. This mode has no try, so a failure here propagates
                // to the caller.
                if (todaysPaperFragment.getSettingsButton() != null) {
                    todaysPaperFragment.getSettingsButton().setOnClickListener(new UiClickListener(todaysPaperFragment, 3));
                    return;
                }
                return;
            case 1:
                TodaysPaperFragment todaysPaperFragment2 = this.fragment;
                try {
                    // Any null among the manager, its publication map and the library fragment skips the call silently.
                    if (!(todaysPaperFragment2.getNewsstandManager() == null || todaysPaperFragment2.getNewsstandManager().getPublicationMap() == null || todaysPaperFragment2.getLibraryFragment() == null)) {
                        todaysPaperFragment2.getLibraryFragment().updateSharedElements(todaysPaperFragment2.getNewsstandManager() != null ? todaysPaperFragment2.getNewsstandManager().getPublicationMap() : null);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment");
                    exception.setInternalException(th);
                    NewsstandManager.Companion.reportException(exception);
                    return;
                }
            default:
                TodaysPaperFragment todaysPaperFragment3 = this.fragment;
                try {
                    if (!(todaysPaperFragment3.getNewsstandManager() == null || todaysPaperFragment3.getNewsstandManager().getPublicationGroup() == null || todaysPaperFragment3.getContentFragment() == null)) {
                        todaysPaperFragment3.getContentFragment().onPublicationLoaded(todaysPaperFragment3.getNewsstandManager() != null ? todaysPaperFragment3.getNewsstandManager().getPublicationGroup() : null);
                    }
                    // The tag is set even when the guard skips the call. It stays unchanged only if
                    // onPublicationLoaded throws.
                    todaysPaperFragment3.setLastSelectedTag("NewsstandFragmentTag");
                    return;
                } catch (Throwable th2) {
                    ContentException exception2 = new ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment");
                    exception2.setInternalException(th2);
                    NewsstandManager.Companion.reportException(exception2);
                    return;
                }
        }
    }
}
