package app.dispatch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.readerui.component.model.PublicationGroup;
import com.sollario.readerui.fragment.TodaysPaperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Today's paper takes its publication group through PaperCollectorFunction 0: a group that comes
 * while the paper is paused waits as DispatchRunnable 0 and is shown when the paper resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperDispatchTest {

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	@Test
	public void groupComingWhilePausedIsShownOnResume() throws Exception {
		FragmentHolderActivity holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		TodaysPaperFragment paper = (TodaysPaperFragment) holder.getSupportFragmentManager()
				.findFragmentById(R.id.ps_fragmentholder_target);
		// The paper last showed the library, so showing a group brings the library back.
		paper.setLastSelectedTag(TodaysPaperFragment.LIBRARY_TAG);
		holder.getSupportFragmentManager().beginTransaction().setMaxLifecycle(paper, Lifecycle.State.STARTED).commitNow();

		paper.getNewsstandManager().getGroupCallback().invoke(new PublicationGroup(), new HashMap<String, Object>());
		assertNotNull(paper.getPendingPostResume());
		assertNull(paper.getChildFragmentManager().findFragmentByTag(TodaysPaperFragment.LIBRARY_TAG));

		holder.getSupportFragmentManager().beginTransaction().setMaxLifecycle(paper, Lifecycle.State.RESUMED).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(paper.getPendingPostResume());
		assertNotNull(paper.getChildFragmentManager().findFragmentByTag(TodaysPaperFragment.LIBRARY_TAG));
	}
}
