/*
 * This Robolectric test opens the e-edition and takes the PSDownloadButton of the first newsstand
 * row. It then checks the button's looks one step at a time: first the idle download state, then
 * the look after showQueued, then the look after reset. Each step idles the main looper before its
 * checks, so view changes posted to it have taken effect. The AppStart server is stopped after
 * each test.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.fragment.NewsstandFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;
import com.sollario.readerui.widget.PSDownloadButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A newsstand row's download button draws its looks through DownloadButtonUpdater's steps. */
@RunWith(RobolectricTestRunner.class)
public class DownloadButtonUpdaterTest {
	@After
	public void stopServers() {
		// This runs after the test whether it passed or failed, so each test's AppStart.launch
		// starts from a stopped server.
		AppStart.stopServer();
	}

	@Test
	public void newsstandRowButtonShowsDownloadThenQueuedLook() throws Exception {
		FragmentHolderActivity holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		TodaysPaperFragment paper = (TodaysPaperFragment) holder.getSupportFragmentManager()
				.findFragmentById(R.id.ps_fragmentholder_target);
		NewsstandFragment newsstand = (NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG);
		// Idling lets the newsstand lay out its rows. Before that, the view holder at position 0
		// can be null.
		shadowOf(Looper.getMainLooper()).idle();
		ContentViewHolder row = (ContentViewHolder) newsstand.getRecyclerView().findViewHolderForAdapterPosition(0);
		PSDownloadButton button = row.getDownloadButton();

		// The edition is not on the device: the download icon, no spinner, no bar.
		assertSame(button.getMDownloadImage(), button.getMDownloadImageView().getDrawable());
		assertEquals(View.INVISIBLE, button.getMSpinner().getVisibility());
		assertEquals(View.INVISIBLE, button.getMProgressBar().getVisibility());

		// Queued: the spinner and the cancel icon; then its progress: the bar, the spinner gone.
		button.showQueued();
		// Idling first lets any view change that showQueued posts take effect before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, button.getMSpinner().getVisibility());
		assertSame(button.getMCancelImage(), button.getMDownloadImageView().getDrawable());
		button.reset();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, button.getMSpinner().getVisibility());
		assertEquals(View.VISIBLE, button.getMProgressBar().getVisibility());
		// After reset the bar starts again from 0 rather than keeping an earlier value.
		assertEquals(0, button.getMProgressBar().getProgress());
	}
}
