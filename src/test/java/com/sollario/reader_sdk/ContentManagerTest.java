/*
 * Exercises the reader's content manager against a local ReaderContentServer that is started
 * before and stopped after each test. Each test initialises a reader, passes a recording listener
 * and waits for its callback. The first test loads the config and an edition from the server, then
 * with a second reader expects the same edition from the content database with no further request,
 * and checks listing by guid, downloaded-only listing and page lookup. The rest cover a template
 * edition, a publication's editions for one month, and a fetch the server cannot answer.
 */
package com.sollario.reader_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.sollario.readerserver.ReaderContentServer;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.db.ContentDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader's content comes from the content server stand-in, then from the content database. */
@RunWith(RobolectricTestRunner.class)
public class ContentManagerTest {

	/**
	 * JUnit builds a new test object for each test method, so each test gets its own server and
	 * its own request count.
	 */
	private final ReaderContentServer server = new ReaderContentServer();

	/** Keeps what a listener was told. */
	static final class Result<T> implements IContentManager.IContentListener<T> {
		T content;
		ContentException error;
		/**
		 * Counts both outcomes, so waits on calls > 0 end either way and a test can check that the
		 * listener ran exactly once.
		 */
		int calls;

		@Override
		public void deliverContent(T content) {
			this.content = content;
			calls++;
		}

		@Override
		public void failed(ContentException e) {
			error = e;
			calls++;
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

	/**
	 * Options for normal pages, the type used for plain editions as against the template type.
	 */
	private static ContentOptions normalPages() {
		ContentOptions options = new ContentOptions();
		options.pageType = "normal";
		return options;
	}

	@Test
	public void configAndEditionLoadFromServerThenFromDatabase() throws Exception {
		ReaderManager reader = ReaderTestSupport.initReader();
		IContentManager content = reader.getContentManager();

		Result<PSConfig> config = new Result<>();
		content.getConfig("config.json", config);
		ReaderTestSupport.await(() -> config.calls > 0);
		assertTrue(config.content.reader.settings.broadsheet);
		assertEquals(2, config.content.toolbar.getPage().getRightItems().size());
		// With the config installed, the styling manager resolves reader_primary from it, while an
		// unknown key falls back to the default passed in, here red.
		reader.getConfigManager().setConfig(config.content);
		assertEquals(Color.parseColor("#7d9cc4"), reader.getStylingManager().getColor("reader_primary", Color.RED));
		assertEquals(Color.RED, reader.getStylingManager().getColor("reader_unknown", Color.RED));

		Result<PageCollection> first = new Result<>();
		content.getEdition("ed-20261217", normalPages(), first);
		ReaderTestSupport.await(() -> first.calls > 0);
		assertEquals(null, first.error);
		assertEquals("Morning Ledger, Thursday 17 December", first.content.getName());
		assertEquals(3, first.content.getPages().size());
		// Page URLs are expected to point at the local server and to be built from the edition
		// guid and page number, here page 2 at index 1.
		assertEquals("http://127.0.0.1:8471/pages/ed-20261217-p2.jpg", first.content.getPages().get(1).getUrl());
		assertFalse(first.content.isFromCache());
		assertNotNull(ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getReaderEditionDao().get(
				new SimpleSQLiteQuery("SELECT * FROM ReaderEdition WHERE id = ?", new Object[]{"ed-20261217"}))));
		// Taken now so the reload can prove it made no request.
		int requests = server.getRequestCount();

		// As after a restart: a new reader, whose content manager finds the edition in the database.
		content = ReaderTestSupport.initReader().getContentManager();
		Result<PageCollection> second = new Result<>();
		content.getEdition("ed-20261217", normalPages(), second);
		ReaderTestSupport.await(() -> second.calls > 0);
		// An unchanged request count and isFromCache show the edition came from the database; a
		// single call shows no server copy followed.
		assertEquals(requests, server.getRequestCount());
		assertTrue(second.content.isFromCache());
		assertEquals(3, second.content.getPages().size());
		assertEquals("ed-20261217-p3", second.content.getPages().get(2).getId());
		assertEquals(1, second.calls);

		// The stored edition is listed by guid, and not among the downloaded ones.
		ListResult byGuid = new ListResult();
		// Of the two guids only the stored one is found; the unknown guid is skipped rather than
		// failed, giving one edition.
		content.getEditionListFromDb(java.util.Arrays.asList("ed-20261217", "ed-unknown"), byGuid);
		ListResult downloaded = new ListResult();
		// The true argument restricts the list to downloaded editions.
		content.getEditionListFromDb(true, downloaded);
		ReaderTestSupport.await(() -> byGuid.editions != null && downloaded.editions != null);
		assertEquals(1, byGuid.editions.size());
		assertEquals("Morning Ledger", ((ReaderEdition) byGuid.editions.get(0)).getPublicationName());
		assertTrue(downloaded.editions.isEmpty());

		Result<BaseReaderPage> page = new Result<>();
		content.getPageFromDb("ed-20261217", "ed-20261217-p2", page);
		ReaderTestSupport.await(() -> page.calls > 0);
		assertEquals(2, page.content.getPageNum());
	}

	/**
	 * Any failure throws an AssertionError inside the callback; editions then stays null, so the
	 * wait on it times out.
	 */
	static final class ListResult implements IContentManager.IContentListListener<List<PageCollection>> {
		List<PageCollection> editions;

		@Override
		public void deliverContent(List<PageCollection> content) {
			editions = content;
		}

		@Override
		public void failed(ContentException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void templateEditionLoadsFromTheTemplateEndpoint() throws Exception {
		IContentManager content = ReaderTestSupport.initReader().getContentManager();
		ContentOptions options = new ContentOptions();
		// The template page type together with the publication's uniqueId sends the request to the
		// template endpoint and is expected to yield a TemplateEdition.
		options.pageType = "template";
		options.uniqueId = "pub-daily";
		Result<PageCollection> result = new Result<>();
		content.getEdition("tpl-20261217", options, result);
		ReaderTestSupport.await(() -> result.calls > 0);
		assertEquals(null, result.error);
		assertTrue(result.content instanceof TemplateEdition);
		assertEquals(2, result.content.getPages().size());
		for (BaseReaderPage page : result.content.getPages()) {
			assertEquals(2, page.getPageCount()); // the feed gives no pageCount: each page gets the total
		}
		assertEquals(1797465600L, ((TemplateEdition) result.content).getEpochPubDate());
		// Template editions are stored in their own table, not in ReaderEdition.
		assertNotNull(ReaderTestSupport.offMain(() -> ContentDatabase.getInstance().getTemplateEditionDao().get(
				new SimpleSQLiteQuery("SELECT * FROM TemplateEdition WHERE id = ?", new Object[]{"tpl-20261217"}))));
	}

	@Test
	public void publicationListsTheEditionsOfTheMonthAskedFor() throws Exception {
		IContentManager content = ReaderTestSupport.initReader().getContentManager();
		ContentOptions options = new ContentOptions();
		options.uniqueId = "pub-daily";
		options.date = "12-2026";
		// The count is 5, yet two editions come back, so the count does not pad the list.
		options.count = 5;
		Result<ReaderPublication> result = new Result<>();
		content.getPublication(options, result);
		ReaderTestSupport.await(() -> result.calls > 0);
		assertEquals(2, result.content.getEditionCount());
		assertEquals("ed-20261216", result.content.getEditions().get(1).getEditionGuid());
		// Each edition's URL is built on the local server from its guid and ends in feed.json.
		assertEquals("http://127.0.0.1:8471/editions/ed-20261217/feed.json", result.content.getEditions().get(0).getUrl());
	}

	@Test
	public void failedFetchReachesTheListenerAsContentException() throws Exception {
		IContentManager content = ReaderTestSupport.initReader().getContentManager();
		Result<PageCollection> result = new Result<>();
		// A guid the server lacks: the test expects a CONNECTION_ERROR reason and the content left
		// null.
		content.getEdition("ed-missing", normalPages(), result);
		ReaderTestSupport.await(() -> result.calls > 0);
		assertNotNull(result.error);
		assertEquals(ContentException.Reason.CONNECTION_ERROR, result.error.getError());
		assertEquals(null, result.content);
	}
}
