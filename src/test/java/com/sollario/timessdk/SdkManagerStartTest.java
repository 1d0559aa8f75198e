package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorbeza.AppStart;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.sdk.manager.SdkBookmarkManager;
import com.sollario.timessdk.sdk.manager.SdkEditionManager;
import com.sollario.timessdk.sdk.manager.SdkSecurityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Today's paper starts the reader through the app's one SdkManager: it holds the reader manager with
 * the SDK's managers, and loads the SDK config from the reader's server; the subscription check holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerStartTest {
	@After
	public void stopServers() {
		AppStart.stopServer();
	}

	@Test
	public void eEditionStartsTheSdkManager() throws Exception {
		AppStart.openEEdition(AppStart.launch());
		SdkManager sdk = SdkManagerInstance.getSdkManager();
		assertSame(ReaderManagerInstance.getInstance(), sdk.readerManager);
		ReaderTestSupport.await(() -> sdk.readerManager.isInitialized()); // the managers are built on a background thread
		assertTrue(sdk.readerManager.getSecurityManager() instanceof SdkSecurityManager);
		assertTrue(sdk.readerManager.getAutoCleaner() instanceof SdkEditionManager);
		assertTrue(sdk.readerManager.getBookmarkManager() instanceof SdkBookmarkManager);
		assertFalse(sdk.readerManager.getSecurityManager().hasAccess("Reader", "tpl-20261217", "pub-daily"));
		ReaderTestSupport.await(() -> sdk.configModel != null);
		assertEquals("application-0001", sdk.configModel.app.guid);
	}
}
