package com.sollario.readerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.readerserver.ReaderContentServer;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.fragment.NewsstandFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's E-Edition action opens today's paper: the reader starts, loads its config and the
 * publication's editions from the reader's server, and lists them; opening one needs a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsstandFromMainScreenTest {
	private final ReaderContentServer reader = new ReaderContentServer();

	@After
	public void stopServers() {
		reader.stop();
		AppStart.stopServer();
	}

	@Test
	public void eEditionActionListsTheEditions() throws Exception {
		reader.start();
		Activity main = AppStart.launch();
		MenuBuilder menu = new MenuBuilder(main);
		main.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.action_eedition);
		assertTrue(main.onOptionsItemSelected(item));

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FragmentHolderActivity.class.getName(), intent.getComponent().getClassName());
		FragmentHolderActivity holder = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
		TodaysPaperFragment paper = (TodaysPaperFragment) holder.getSupportFragmentManager()
				.findFragmentById(R.id.ps_fragmentholder_target);
		assertNotNull(paper);
		ReaderTestSupport.await(() -> paper.getNewsstandManager() != null
				&& paper.getNewsstandManager().getPublicationGroup() != null);
		assertTrue(ReaderManagerInstance.getInstance().isInitialized());
		NewsstandFragment newsstand = (NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG);
		ReaderTestSupport.await(() -> newsstand.getAdapter() != null && newsstand.getAdapter().getItemCount() > 0);
		assertEquals(3, newsstand.getAdapter().getItemCount());
		assertEquals("ed-20261217", ((ReaderEdition) newsstand.getAdapter().getItems().get(0)).getEditionGuid());

		// Reading needs a subscription: without one, tapping an edition opens no reader.
		List<Action.ActionName> actions = new ArrayList<>();
		IActionManager.IActionObserver observer = action -> {
			actions.add(action.getName());
			return false;
		};
		ReaderManagerInstance.getInstance().getActionManager().addObserver(observer);
		ReaderManagerInstance.getInstance().getActionManager().enableObserver(observer);
		ContentViewHolder row = (ContentViewHolder) newsstand.getRecyclerView().findViewHolderForAdapterPosition(0);
		row.itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(holder).getNextStartedActivity());
		assertTrue(actions.contains(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED));
	}
}
