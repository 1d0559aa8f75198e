package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.fragment.NewsstandFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;
import com.sollario.readerui.widget.PSDownloadButton;
import com.sollario.timessdk.SdkManagerInstance;
import com.sollario.timessdk.sdk.SdkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Today's paper's clicks through the first commit's dispatchers: the newsstand's edition rows
 * (UiClickListener), the paper's tabs (TodaysPaperViewTask), a row's download progress
 * (DownloadProgressUpdater) and dialog buttons (DialogActionClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class UiDispatchTest {
	private FragmentHolderActivity holder;

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	private TodaysPaperFragment openTodaysPaper() throws Exception {
		holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		return (TodaysPaperFragment) holder.getSupportFragmentManager().findFragmentById(R.id.ps_fragmentholder_target);
	}

	/** A newsstand edition row asks for access to its edition; once access is granted the edition opens in the reader. */
	@Test
	public void editionRowOpensItsEdition() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		NewsstandFragment newsstand = (NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG);
		// A paywall screen that grants access, as the subscription check would once paid.
		IActionManager.IActionObserver grant = action -> {
			if (action.getName() != Action.ActionName.ACCESS_CHECK_CONTENT_FAILED) return false;
			((ISecurityCheckListener) action.getParam(Action.ActionParam.RETURN_LISTENER)).success();
			return true;
		};
		IActionManager actions = ReaderManagerInstance.getInstance().getActionManager();
		actions.addObserver(grant);
		actions.enableObserver(grant);
		try {
			newsstand.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			// The reader's managers outlive the test: later tests meet the unpaid check again.
			actions.removeObserver(grant);
		}
		assertNotNull(shadowOf(holder).getNextStartedActivity());
	}

	/** Back from the library tab, the newsstand lists the group again and is the selected tab. */
	@Test
	public void newsstandTabListsTheGroupAgain() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		paper.getView().findViewById(R.id.ps_todaysPaper_radioGroup_library).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		NewsstandFragment newsstand = (NewsstandFragment) paper.getContentFragment();
		newsstand.getAdapter().setItems(null);
		paper.showNewsstandFragment();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TodaysPaperFragment.NEWSSTAND_TAG, paper.getLastSelectedTag());
		assertEquals(3, newsstand.getAdapter().getItemCount());
	}

	/**
	 * A row's download progress shows on its button's bar (DownloadProgressUpdater 0): a maximum of
	 * -1 keeps the bar's maximum, and a new maximum is set before the progress so it isn't cut down.
	 */
	@Test
	public void downloadProgressShowsOnTheRowsBar() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		NewsstandFragment newsstand = (NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG);
		PSDownloadButton button = ((ContentViewHolder) newsstand.getRecyclerView()
				.findViewHolderForAdapterPosition(0)).getDownloadButton();
		button.setProgress(40, -1);
		assertEquals(View.VISIBLE, button.getMProgressBar().getVisibility());
		assertEquals(100, button.getMProgressBar().getMax());
		assertEquals(40, button.getMProgressBar().getProgress());
		button.updateProgress(150, 200);
		assertEquals(200, button.getMProgressBar().getMax());
		assertEquals(150, button.getMProgressBar().getProgress());
	}

	/** The developer-mode dialog's OK turns the reader's debug mode off (DialogActionClickListener 4). */
	@Test
	public void disableDeveloperDialogTurnsDebugOff() throws Exception {
		Activity paper = openTodaysPaper().requireActivity();
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		sdk.setDebugMode(true);
		sdk.showDisableDeveloperDialog(paper);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sdk.isDebugMode);
	}
}
