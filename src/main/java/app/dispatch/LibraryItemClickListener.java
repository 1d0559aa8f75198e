/*
 * Click listener for the library fragment's lists. The clicked view's tag under tag_metaPosition
 * is read as an index into an adapter's item list. Mode 0 looks in the downloads adapter and opens
 * the edition it finds through the newsstand manager. Any other mode looks in the bookmarks
 * adapter and, for a reader page, asks the SDK content manager for that page's edition, handing
 * the fragment and page to a BookmarkContentListener. Any Throwable, including a bad cast or
 * index, is reported under the "LibraryFragment" tag and is not thrown.
 */
package app.dispatch;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.readerui.component.NewsstandManager;
import com.sollario.readerui.fragment.LibraryFragment;
import com.sollario.readerui.fragment.BookmarkContentListener;

import java.util.List;

public final class LibraryItemClickListener implements View.OnClickListener {
    /**
     * Chooses between the downloads path (0) and the bookmarks path (any other value).
     */
    public final int mode;
    public final LibraryFragment fragment;

    public LibraryItemClickListener(LibraryFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        Object tag;
        LibraryFragment libraryFragment;
        switch (this.mode) {
            case 0:
                libraryFragment = this.fragment;
                ReaderEdition readerEdition = null;
                try {
                    // A null view gives a null tag, which fails the instanceof test below, so the
                    // click is ignored.
                    if (view != null) {
                        tag = view.getTag(R.id.tag_metaPosition);
                    } else {
                        tag = null;
                    }
                    // Only an Integer tag counts as a position. A missing tag or a tag of another
                    // type ends the click with no effect and no report.
                    if (tag instanceof Integer) {
                        List arrayList;
                        if (libraryFragment.getDownloadsAdapter() != null) {
                            arrayList = libraryFragment.getDownloadsAdapter().getItems();
                        } else {
                            arrayList = null;
                        }
                        if (arrayList != null) {
                            // The index is not checked against the list size. For example, tag 5
                            // on a 3-item list throws IndexOutOfBoundsException, and an item that
                            // is not a ReaderEdition throws ClassCastException. The catch below
                            // reports both.
                            readerEdition = (ReaderEdition) arrayList.get(((Integer) tag).intValue());
                        }
                        if (readerEdition != null) {
                            FragmentActivity activity = libraryFragment.getActivity();
                            // Both the activity and the manager must be present, or the click does
                            // nothing.
                            if (activity != null && libraryFragment.getNewsstandManager() != null) {
                                libraryFragment.getNewsstandManager().loadEdition(activity, readerEdition, null, null);
                                // Every path ends with a break, and the catches break too, so a
                                // click makes at most one report.
                                break;
                            }
                        }
                    }
                } catch (Throwable th) {
                    ContentException internalException = new ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment");
                    internalException.setInternalException(th);
                    NewsstandManager.Companion.reportException(internalException);
                    break;
                }
                break;
            default:
                libraryFragment = this.fragment;
                BaseContent baseContent = null;
                try {
                    if (view != null) {
                        tag = view.getTag(R.id.tag_metaPosition);
                    } else {
                        tag = null;
                    }
                    if (tag instanceof Integer) {
                        List list;
                        if (libraryFragment.getBookmarksAdapter() != null) {
                            list = libraryFragment.getBookmarksAdapter().getItems();
                        } else {
                            list = null;
                        }
                        if (list != null) {
                            // An item that is not a BaseContent throws ClassCastException here,
                            // which is then reported.
                            baseContent = (BaseContent) list.get(((Integer) tag).intValue());
                        }
                        // Only reader pages are opened. Other content, or a null item when the
                        // bookmarks list is null, is ignored.
                        if (baseContent instanceof BaseReaderPage) {
                            // If there is no reader manager instance or no content manager, the
                            // click is dropped and nothing is reported.
                            ReaderManager instance = ReaderManagerInstance.getInstance();
                            if (instance != null) {
                                IContentManager contentManager = instance.getContentManager();
                                if (contentManager != null) {
                                    BaseReaderPage baseReaderPage = (BaseReaderPage) baseContent;
                                    // The lookup is keyed by the page's edition GUID, and the
                                    // listener is built with both the fragment and the page.
                                    contentManager.getEdition(baseReaderPage.getEditionGuid(), new BookmarkContentListener(libraryFragment, baseReaderPage));
                                    break;
                                }
                            }
                        }
                    }
                } catch (Throwable th2) {
                    ContentException internalException2 = new ContentException(ContentException.Reason.EXCEPTION, "LibraryFragment");
                    internalException2.setInternalException(th2);
                    NewsstandManager.Companion.reportException(internalException2);
                    break;
                }
                break;
        }
    }
}
