/*
 * Editor action listener that runs the fragment's search when the action ID is 0 and the key event
 * is a key-down (action 0). It never consumes the event.
 */
package app.dispatch;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.SearchFragment;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchFragment fragment;

    public SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SearchFragment searchFragment = this.fragment;
        if (i != 0) {
            return false;
        }
        try {
            // The key event can be null when there is no key behind the action. A null here throws
            // NullPointerException, which is caught and reported under "SearchFragment".
            if (keyEvent.getAction() == 0) {
                searchFragment.doSearch();
            }
        } catch (Throwable th) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, "SearchFragment");
            exception.setInternalException(th);
            NewsstandManager.Companion.reportException(exception);
        }
        // Returning false leaves the event unconsumed, even after a search has run.
        return false;
    }
}
