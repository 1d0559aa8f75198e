/*
 * Tests opening an edition in the reader through ReaderManager.loadReader against a
 * ReaderContentServer that is started before each test and stopped after it. The open helper asks
 * for a page number in ContentOptions and takes the activity intent that loadReader starts. It
 * checks that the intent targets ReaderContainerActivity, builds that activity with Robolectric
 * and returns its PSReader fragment. Each test then waits on the Load listener before checking the
 * pager, the adapter or the error message.
 */
package com.sollario.reader_sdk.fragment.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.freerange360.mpp.NYDN.R;
import com.sollario.readerserver.ReaderContentServer;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An edition opened by guid (ReaderManager.loadReader) shows in the reader at the page asked for. */
@RunWith(RobolectricTestRunner.class)
public class ReaderScreenTest {

	private final ReaderContentServer server = new ReaderContentServer();

	/** Keeps what the reader's load listener was told. */
	static final class Load implements ReaderLoadListener {
		int loaded;
		ContentException error;

		@Override
		public void loaded() {
			loaded++;
		}

		@Override
		public void failed(ContentException ex) {
			error = ex;
		}
	}

	@Before
	public void startServer() throws Exception {
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private PSReader open(ReaderManager manager, String editionGuid, int pageNum, Load load) {
		Application app = RuntimeEnvironment.getApplication();
		ContentOptions options = new ContentOptions();
		options.pageNum = pageNum;
		manager.loadReader(app, editionGuid, options, load);
		// Robolectric records started activities instead of launching them, so the activity is
		// built by hand from the captured intent.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(ReaderContainerActivity.class.getName(), started.getComponent().getClassName());
		ReaderContainerActivity activity = Robolectric.buildActivity(ReaderContainerActivity.class, started).setup().get();
		return (PSReader) activity.getSupportFragmentManager().findFragmentById(R.id.reader_fragment_target);
	}

	@Test
	public void editionOpensAtTheAskedPage() throws Exception {
		ReaderManager manager = ReaderTestSupport.initReader();
		Load load = new Load();
		// Asks for page number 2 in an edition the server has three pages for.
		PSReader reader = open(manager, "ed-20261217", 2, load);
		ReaderTestSupport.await(() -> load.loaded > 0);

		assertNull(load.error);
		assertEquals(3, reader.mAdapter.getCount());
		// Page number 2 lands on pager index 1, and the page at that index has the id ending in
		// -p2.
		assertEquals(1, reader.mPager.getCurrentItem());
		assertEquals("ed-20261217-p2", reader.getPage(1).getId());
		// The manager keeps a reference to the reader fragment that loadReader opened.
		assertSame(reader, manager.getReader());
	}

	@Test
	public void unknownEditionIsReportedAndShown() throws Exception {
		ReaderManager manager = ReaderTestSupport.initReader();
		Load load = new Load();
		PSReader reader = open(manager, "ed-unknown", 0, load);
		// The wait is for the failure callback, since loaded is never called for this edition.
		ReaderTestSupport.await(() -> load.error != null);

		assertEquals(0, load.loaded);
		// On failure the adapter stays empty and the message view is shown with text.
		assertEquals(0, reader.mAdapter.getCount());
		assertEquals(View.VISIBLE, reader.mMessage.getVisibility());
		assertNotNull(reader.mMessage.getText());
	}
}
