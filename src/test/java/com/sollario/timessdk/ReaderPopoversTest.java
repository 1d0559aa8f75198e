/*
 * Drives two published-edition popovers inside a plain AppCompatActivity after the app has started
 * its reader and the SDK has fetched the published editions list. The first test checks the
 * edition-updated popover's texts and that each button reports to its IEditionUpdatedListener. The
 * second test feeds progress and content-ready callbacks to the loading screen through the
 * listener that screen registered with the PublishedEditionsManager, then reads the progress bar
 * and label back. Each test first drops any reader left by an earlier test and stops the app's
 * server afterwards.
 */
package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.dorbeza.AppStart;
import com.freerange360.mpp.NYDN.R;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.timessdk.data.model.PublishedEditionContentModel;
import com.sollario.timessdk.data.model.PublishedEditionsModel;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.fragment.published.PublishedEditionLoadingScreen;
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentEditionUpdated;
import com.sollario.timessdk.ui.fragment.reader.popover.IEditionUpdatedListener;
import com.sollario.timessdk.util.IPublishedEditionListener;
import com.sollario.timessdk.util.PublishedEditionsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The reader's popovers over the published editions the SDK loads from the reader's stand-in:
 * the "edition updated" popover and the loading screen of a published edition.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderPopoversTest {
	@Before
	public void dropEarlierReader() throws Exception {
		// Clears the reader an earlier test left behind, so this test starts its own.
		ReaderTestSupport.dropEarlierReader();
	}

	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	/** Starts the app's reader (today's paper) and loads the published editions it lists. */
	private static SdkManager startReaderWithPublishedEditions() throws Exception {
		AppStart.openEEdition(AppStart.launch());
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		// The config arrives asynchronously after start; the editions request is made only once it
		// is present.
		ReaderTestSupport.await(() -> sdk.configModel != null);
		boolean[] loaded = {false};
		sdk.publishedEditionsManager.getPublishedEditions("account-0001", "application-0001",
				new PublishedEditionsListener() {
					@Override
					public void onPublishedEditionsLoaded(PublishedEditionsModel model) {
						loaded[0] = true;
					}

					// A failure is not recorded, so the wait below ends only on a successful load.
					@Override
					public void failed(ContentException exception) {
					}
				});
		ReaderTestSupport.await(() -> loaded[0]);
		return sdk;
	}

	@Test
	public void editionUpdatedPopoverShowsTheEditionAndHandsItsChoiceToTheHost() throws Exception {
		// The returned manager is unused here; the call loads the editions list that holds
		// tpl-20261217 before the popover is built.
		startReaderWithPublishedEditions();
		// Records each listener call in order, so the asserts check both which calls happened and
		// their sequence.
		List<String> host = new ArrayList<>();
		FragmentEditionUpdated popover = new FragmentEditionUpdated();
		Bundle args = new Bundle();
		args.putString("arg_edition_id", "tpl-20261217");
		popover.setArguments(args);
		// With an update available, the title shows the update wording asserted below.
		popover.setUpdateAvailable(true);
		popover.setListener(new IEditionUpdatedListener() {
			@Override
			public void downloadEdition(String editionId) {
				host.add("download " + editionId);
			}

			@Override
			public void closeDialog() {
				host.add("close");
			}
		});
		AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// commitNow attaches the fragment at once, and idling the main looper runs any work it
		// posted, so its views exist for findViewById.
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popover).commitNow();
		shadowOf(Looper.getMainLooper()).idle();

		TextView title = screen.findViewById(R.id.editionUpdated_title);
		assertNotNull(title);
		assertEquals(screen.getString(R.string.editionUpdated_title_update), title.getText().toString());
		assertEquals("The Daily, Thursday",
				((TextView) screen.findViewById(R.id.editionUpdated_editionTitle)).getText().toString());

		// The download button reports the edition id and then closes the popover, giving two
		// entries.
		screen.findViewById(R.id.editionUpdated_downloadButton).performClick();
		assertEquals(List.of("download tpl-20261217", "close"), host);
		// Continue only closes, adding one more close entry.
		screen.findViewById(R.id.editionUpdated_continueButton).performClick();
		assertEquals(List.of("download tpl-20261217", "close", "close"), host);
	}

	@Test
	public void loadingScreenFollowsTheEditionsDownload() throws Exception {
		SdkManager sdk = startReaderWithPublishedEditions();
		sdk.downloadWhileReading = true;
		PublishedEditionLoadingScreen loading = new PublishedEditionLoadingScreen();
		// The edition is looked up in the list startReaderWithPublishedEditions loaded and set
		// before the commit, so the screen has it when its views are built.
		loading.publishedEdition = sdk.publishedEditionsManager.findEdition("tpl-20261217",
				sdk.publishedEditionsManager.getPublishedEditions());
		AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loading).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("© 2026 The Daily",
				((TextView) screen.findViewById(R.id.published_loading_copyright)).getText().toString());
		TextView label = screen.findViewById(R.id.published_loading_downloadLabel);
		assertEquals(screen.getString(R.string.published_loading_downloading), label.getText().toString());

		// The edition's download tells the listeners the screen registered for it.
		IPublishedEditionListener download = sdk.publishedEditionsManager.getEditionListeners()
				.get("tpl-20261217").get(0);
		// The second and third values become the bar's progress (40) and maximum (120), as
		// asserted below; the last two values are passed but not checked.
		download.onProgressChanged("tpl-20261217", 40, 120, 1, 3);
		shadowOf(Looper.getMainLooper()).idle();
		ProgressBar bar = screen.findViewById(R.id.published_loading_progressBar);
		assertEquals(120, bar.getMax());
		assertEquals(40, bar.getProgress());
		// A later update whose progress passes the bar's earlier maximum is shown whole.
		download.onProgressChanged("tpl-20261217", 150, 200, 2, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(200, bar.getMax());
		assertEquals(150, bar.getProgress());

		// Content being ready switches the label from the downloading text to the opening text.
		download.onContentReady(new PublishedEditionContentModel());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.published_loading_opening), label.getText().toString());
	}
}
