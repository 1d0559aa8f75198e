/*
 * This Robolectric test detaches today's paper fragment and attaches it again. It then checks that
 * the newsstand's SwipeRefreshLayout shows as refreshing straight away and stops once the editions
 * have loaded. The two-second idle lets the first load settle before the detach. The later wait
 * then advances the looper in 100 ms steps until the spinner stops.
 */
package app.dispatch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.readerui.fragment.NewsstandFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Today's paper keeps its edition list through SwitchRunnable 0: coming back to the paper, the
 * list it kept shows its refresh spinner while the editions load again.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationListUpkeepTest {

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	@Test
	public void backOnThePaperTheKeptListShowsItsSpinnerUntilTheEditionsLoad() throws Exception {
		FragmentHolderActivity holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		TodaysPaperFragment paper = (TodaysPaperFragment) holder.getSupportFragmentManager()
				.findFragmentById(R.id.ps_fragmentholder_target);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Detaching and then attaching, each in its own commit, rebuilds the paper's view the way
		// a return to the paper would.
		holder.getSupportFragmentManager().beginTransaction().detach(paper).commitNow();
		holder.getSupportFragmentManager().beginTransaction().attach(paper).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		SwipeRefreshLayout spinner = ((NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG)).getSwipeRefresh();
		assertTrue(spinner.isRefreshing());

		AppStart.waitFor(() -> {
			// Each check advances the main looper by 100 ms, so the load's posted callbacks get to
			// run between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return !spinner.isRefreshing();
		});
		assertFalse(spinner.isRefreshing());
	}
}
