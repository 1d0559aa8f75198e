/*
 * Checks that a published edition whose files already sit in the reader's persistent directory
 * loads through PublishedEditionsManager as a template edition. It also checks that the manager
 * then hands back that same object when asked by the edition's key. A content server runs around
 * each test. The SDK manager singleton is pointed at a freshly initialised reader before the
 * manager is built. The edition's contents.json is written by hand, so the load works from local
 * files.
 */
package com.sollario.timessdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sollario.readerserver.ReaderContentServer;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderTestSupport;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.timessdk.data.model.PublishedEdition;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.sdk.published.PublishedEditionsManager;
import com.sollario.timessdk.util.ITemplateEditionListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A downloaded published edition opens as the reader's template edition. */
@RunWith(RobolectricTestRunner.class)
public class PublishedEditionLoadTest {
    private final ReaderContentServer server = new ReaderContentServer();

    @Before
    public void startServer() throws Exception {
        // Started before each test and stopped after it, so each test gets its own server.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void downloadedEditionOpensAsTemplateEdition() throws Exception {
        ReaderManager reader = ReaderTestSupport.initReader();
        SdkManager sdk = new SdkManager();
        sdk.readerManager = reader;
        // The SDK manager singleton now holds this reader, so code that reaches the reader through
        // SdkManagerInstance sees the same one the manager below is given.
        SdkManagerInstance.setSdkManager(sdk);
        PublishedEditionsManager manager = new PublishedEditionsManager(RuntimeEnvironment.getApplication(), reader);

        PublishedEdition edition = new PublishedEdition();
        edition.setEditionGuid("tpl-20261217");
        edition.setPublicationGuid("pub-daily");
        edition.setLastModified(1L);
        edition.setPublishedDate(1797465600L);
        // The directory comes from the reader's path manager for this publication, edition and
        // last-modified value, matching the three fields set on the edition above (pub-daily,
        // tpl-20261217, 1L).
        File dir = new File(reader.getPathManager().getPersistentDirFor("pub-daily", "tpl-20261217", 1L));
        dir.mkdirs();
        Files.write(new File(dir, "contents.json").toPath(),
                "[{\"title\": \"Daily\", \"url\": \"logo.png\"}]".getBytes(StandardCharsets.UTF_8));

        // One-element arrays let the anonymous listener store results for the test to read, since
        // captured locals must be effectively final.
        TemplateEdition[] opened = new TemplateEdition[1];
        ContentException[] error = new ContentException[1];
        boolean[] told = new boolean[1];
        manager.loadDownloadedPublishedEdition(edition, new ITemplateEditionListener() {
            @Override
            public void onTemplateEdition(TemplateEdition e) {
                opened[0] = e;
                told[0] = true;
            }

            @Override
            public void failed(ContentException e) {
                error[0] = e;
                told[0] = true;
            }
        });
        // Either callback sets told[0], so the wait ends on failure as well as success; the
        // asserts then tell which one happened.
        ReaderTestSupport.await(() -> told[0]);

        assertNull(error[0]);
        assertEquals("tpl-20261217", opened[0].getId());
        // assertSame rather than assertEquals: the manager must keep and return the very object it
        // delivered to the listener.
        assertSame(opened[0], manager.findTemplateEdition(edition.getEditionKey()));
    }
}
