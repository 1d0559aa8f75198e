package com.sollario.readerui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.readerui.fragment.LibraryFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Today's paper's rows and settings run through the app's dispatchers: a library row opens its
 * edition (LibraryItemClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderDispatchersTest {
	private FragmentHolderActivity holder;

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	private TodaysPaperFragment openTodaysPaper() throws Exception {
		holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		return (TodaysPaperFragment) holder.getSupportFragmentManager().findFragmentById(R.id.ps_fragmentholder_target);
	}

	private static void layout(RecyclerView list) {
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
	}

	/** A downloaded edition's row in the library opens it in the reader. */
	@Test
	public void libraryRowOpensItsEdition() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		ReaderEdition kept = new ReaderEdition();
		kept.setId("kept");
		kept.setName("kept");
		kept.setPublicationId("pub-daily");
		kept.setIsDownloaded(true);
		ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getReaderEditionDao().insert(Arrays.asList(kept)));
		paper.getView().findViewById(R.id.ps_todaysPaper_radioGroup_library).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LibraryFragment library = (LibraryFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.LIBRARY_TAG);
		ReaderTestSupport.await(() -> library.getDownloadsAdapter() != null
				&& library.getDownloadsAdapter().getItemCount() > 0);
		shadowOf(Looper.getMainLooper()).idle();

		RecyclerView downloads = library.getDownloadsContainer().getMRecyclerView();
		layout(downloads);
		downloads.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent reader = shadowOf(holder).getNextStartedActivity();
		assertEquals(ReaderContainerActivity.class.getName(), reader.getComponent().getClassName());
	}
}
