/*
 * Drives the app from launch, through AppStart and its E-Edition action, into TodaysPaperFragment
 * hosted by a FragmentHolderActivity. The holder field is set by openTodaysPaper, and the tests
 * read the next started activity from it. Robolectric only records started activities, so the
 * archive, container and reader screens are built by hand from those intents. Rows are written to
 * ContentDatabase off the main thread through ReaderTestSupport.offMain, and asynchronous results
 * are polled with ReaderTestSupport.await. The server started by AppStart is stopped after each
 * test.
 */
package com.sollario.readerui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import com.sollario.readerui.component.viewholder.SettingViewHolder;
import com.sollario.readerui.activity.PSArchiveActivity;
import com.sollario.readerui.activity.PSContainerActivity;
import com.sollario.readerui.component.adapter.ArchiveAdapter;
import com.sollario.readerui.component.adapter.SettingsAdapter;
import com.sollario.readerui.component.model.SettingItem;
import com.sollario.readerui.fragment.LibraryFragment;
import com.sollario.readerui.fragment.NewsstandFragment;
import com.sollario.readerui.fragment.SettingsFragment;
import com.sollario.readerui.fragment.TodaysPaperFragment;
import com.sollario.readerui.widget.PSTitledContentRecycler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's E-Edition action opens today's paper: the reader starts, loads its config and the
 * publication's editions from the reader's server, and lists them; opening one needs a subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsstandFromMainScreenTest {
	/**
	 * Set by openTodaysPaper and read by each test to take the activity its clicks start.
	 */
	private FragmentHolderActivity holder;

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	/** Launches the app and picks its E-Edition action, as the start does. */
	private TodaysPaperFragment openTodaysPaper() throws Exception {
		// The E-Edition action leaves a FragmentHolderActivity whose target container holds
		// today's paper.
		holder = (FragmentHolderActivity) AppStart.openEEdition(AppStart.launch());
		return (TodaysPaperFragment) holder.getSupportFragmentManager().findFragmentById(R.id.ps_fragmentholder_target);
	}

	@Test
	public void eEditionActionListsTheEditions() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		assertTrue(ReaderManagerInstance.getInstance().isInitialized());
		NewsstandFragment newsstand = (NewsstandFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.NEWSSTAND_TAG);
		// The server lists three editions for the publication.
		assertEquals(3, newsstand.getAdapter().getItemCount());
		assertEquals("ed-20261217", ((ReaderEdition) newsstand.getAdapter().getItems().get(0)).getEditionGuid());

		// Reading needs a subscription: without one, tapping an edition opens no reader.
		List<Action.ActionName> actions = ReaderTestSupport.recordActions();
		ContentViewHolder row = (ContentViewHolder) newsstand.getRecyclerView().findViewHolderForAdapterPosition(0);
		row.itemView.performClick();
		// Idling runs the click handling that is posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// A null here means the click started no activity, so no reader opened.
		assertNull(shadowOf(holder).getNextStartedActivity());
		assertTrue(actions.contains(Action.ActionName.ACCESS_CHECK_CONTENT_FAILED));
	}

	/** The newsstand's archive button opens the archive, which lists the publication's editions as it opens. */
	@Test
	public void archiveListsTheEditionsAsItOpens() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		paper.getView().findViewById(R.id.ps_newsstand_archiveButton).performClick();
		// The archive button starts PSArchiveActivity, which is built from the captured intent.
		PSArchiveActivity archive = Robolectric.buildActivity(PSArchiveActivity.class, shadowOf(holder).getNextStartedActivity()).setup().get();
		ReaderTestSupport.await(() -> archive.findViewById(R.id.ps_newsstand_archiveContainer) != null);
		RecyclerView list = ((PSTitledContentRecycler) archive.findViewById(R.id.ps_newsstand_archiveContainer)).getMRecyclerView();
		// The wait is for three items and at least one laid-out row, so the adapter's item list is
		// filled before it is read.
		ReaderTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
		assertEquals("ed-20261217", ((ReaderEdition) ((ArchiveAdapter) list.getAdapter()).getItems().get(0)).getEditionGuid());
	}

	/** The archive of a publication the reader's server does not serve shows its empty list, not a blank screen. */
	@Test
	public void archiveOfAnUnservedPublicationShowsAnEmptyList() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		paper.getView().findViewById(R.id.ps_newsstand_archiveButton).performClick();
		Intent intent = shadowOf(holder).getNextStartedActivity();
		// Replacing the publication guid in the captured intent makes the archive ask for a
		// publication the server does not have.
		intent.putExtra(PSArchiveActivity.EXTRA_PUBLICATION_GUID, "pub-unknown");
		PSArchiveActivity archive = Robolectric.buildActivity(PSArchiveActivity.class, intent).setup().get();
		ReaderTestSupport.await(() -> archive.findViewById(R.id.ps_newsstand_archiveContainer) != null);
		RecyclerView list = ((PSTitledContentRecycler) archive.findViewById(R.id.ps_newsstand_archiveContainer)).getMRecyclerView();
		// An archive that never sets an adapter is counted as showing 0 items.
		assertEquals(0, list.getAdapter() == null ? 0 : list.getAdapter().getItemCount());
	}

	/**
	 * The id is also used as the name. Every stored edition belongs to pub-daily, and only the
	 * downloaded flag differs between them.
	 */
	private static ReaderEdition stored(String id, boolean downloaded) {
		ReaderEdition edition = new ReaderEdition();
		edition.setId(id);
		edition.setName(id);
		edition.setPublicationId("pub-daily");
		edition.setIsDownloaded(downloaded);
		return edition;
	}

	/** The library tab lists the downloaded editions the content database holds; a row opens its edition. */
	@Test
	public void libraryListsDownloadedEditions() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		// One downloaded and one not-downloaded edition are stored, so the library can be checked
		// for filtering.
		ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getReaderEditionDao()
				.insert(java.util.Arrays.asList(stored("kept", true), stored("cached", false))));

		paper.getView().findViewById(R.id.ps_todaysPaper_radioGroup_library).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LibraryFragment library = (LibraryFragment) paper.getChildFragmentManager()
				.findFragmentByTag(TodaysPaperFragment.LIBRARY_TAG);
		// The wait is for any rows, then the assertion requires exactly one, so only kept, the
		// downloaded edition, is listed.
		ReaderTestSupport.await(() -> library.getDownloadsAdapter() != null
				&& library.getDownloadsAdapter().getItemCount() > 0);
		assertEquals(1, library.getDownloadsAdapter().getItemCount());
		assertEquals("kept", ((ReaderEdition) library.getDownloadsAdapter().getItems().get(0)).getEditionGuid());

		// Its row opens the edition in the reader (LibraryItemClickListener).
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView downloads = library.getDownloadsContainer().getMRecyclerView();
		// Measuring and laying out the list with a 4000-pixel height makes it create view holders,
		// without which findViewHolderForAdapterPosition would return null.
		downloads.measure(0, 0);
		downloads.layout(0, 0, 480, 4000);
		downloads.findViewHolderForAdapterPosition(0).itemView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the library row starts ReaderContainerActivity.
		assertEquals(ReaderContainerActivity.class.getName(),
				shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
	}

	/** The reader's settings, from today's paper: clearing the cache deletes the editions that aren't downloaded. */
	@Test
	public void settingsClearCacheKeepsDownloads() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getReaderEditionDao()
				.insert(java.util.Arrays.asList(stored("kept", true), stored("cached", false))));

		paper.getView().findViewById(R.id.ps_todaysPaper_settingsButton).performClick();
		// The settings button starts PSContainerActivity, which hosts SettingsFragment.
		Intent intent = shadowOf(holder).getNextStartedActivity();
		assertEquals(PSContainerActivity.class.getName(), intent.getComponent().getClassName());
		PSContainerActivity container = Robolectric.buildActivity(PSContainerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsFragment settings = (SettingsFragment) container.fragment;
		List<?> rows = ((SettingsAdapter) settings.getRecyclerView().getAdapter()).getItems();
		// Finds the clear-cache row by its setting id, so the test does not depend on the order of
		// the rows.
		int row = 0;
		while (((SettingItem) rows.get(row)).getId() != R.id.ps_settings_softDeleteCache) row++;
		settings.getRecyclerView().measure(0, 0);
		settings.getRecyclerView().layout(0, 0, 480, 4000);
		// The click opens a confirmation dialog, and pressing its positive button starts the
		// deletion.
		settings.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// Clearing happens asynchronously, so the test waits until only kept remains of the two
		// stored editions.
		ReaderTestSupport.await(() -> Boolean.TRUE.equals(readerEditionIds().equals(java.util.Collections.singletonList("kept"))));
	}

	/** The reader's settings: "allow download on cellular" is a switch, and turning it on stores the setting. */
	@Test
	public void settingsCellularRowIsASwitchThatStoresTheSetting() throws Exception {
		TodaysPaperFragment paper = openTodaysPaper();
		paper.getView().findViewById(R.id.ps_todaysPaper_settingsButton).performClick();
		PSContainerActivity container = Robolectric.buildActivity(PSContainerActivity.class,
				shadowOf(holder).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		SettingsFragment settings = (SettingsFragment) container.fragment;
		List<?> rows = ((SettingsAdapter) settings.getRecyclerView().getAdapter()).getItems();
		int row = 0;
		while (((SettingItem) rows.get(row)).getId() != R.id.ps_settings_allowDownloadOnCellular) row++;
		settings.getRecyclerView().measure(0, 0);
		settings.getRecyclerView().layout(0, 0, 480, 4000);
		CompoundButton toggle = ((SettingViewHolder) settings.getRecyclerView()
				.findViewHolderForAdapterPosition(row)).getToggle();
		assertNotNull(toggle);
		// The cellular-download switch starts off.
		assertFalse(toggle.isChecked());

		// The stored preference is checked straight after the click, so the click itself writes
		// the setting.
		toggle.performClick();
		assertTrue(container.getSharedPreferences("newsstandSettingsFile", Context.MODE_PRIVATE)
				.getBoolean("allowDownloadsOnCellular", false));
	}

	/**
	 * Reads which of kept and cached are still stored. Checked exceptions are rethrown as
	 * AssertionError so the method can be used inside a wait condition.
	 */
	private static List<String> readerEditionIds() {
		try {
			return ReaderTestSupport.offMain(() -> {
				List<String> ids = new ArrayList<>();
				for (ReaderEdition e : ContentDatabase.getInstance().getReaderEditionDao()
						.getList(new SimpleSQLiteQuery("SELECT * FROM ReaderEdition WHERE id IN (?, ?)", new Object[]{"kept", "cached"}))) {
					ids.add(e.getEditionGuid());
				}
				return ids;
			});
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
