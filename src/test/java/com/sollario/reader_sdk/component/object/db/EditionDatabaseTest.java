/*
 * Checks that EditionDao stores download entries with their state and content options. The test
 * creates EditionDatabase, takes the DAO from getInstance, and makes every call through Db. The
 * entry helper gives each entry a fixed timestamp of 1000 and options with page type template and
 * downloaded set to true. After the writes and deletes, it checks single lookups, the count of
 * remaining entries and the LiveData list.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager.PSDownloadState;
import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.dao.EditionDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditionDatabaseTest {

    private static DownloadEntry entry(String guid, PSDownloadState state) {
        DownloadEntry entry = new DownloadEntry();
        entry.setEditionGuid(guid);
        entry.setState(state);
        entry.setTimestamp(1000L);
        ContentOptions options = new ContentOptions();
        options.pageType = "template";
        options.downloaded = true;
        entry.setContentOptions(options);
        return entry;
    }

    @Test
    public void downloadEntriesAreStoredWithStateAndOptions() throws Exception {
        EditionDatabase db = EditionDatabase.create(RuntimeEnvironment.getApplication());
        EditionDao dao = EditionDatabase.getInstance().editionDao();
        // e1 is queued and then replaced as downloading. e2 and e3 are queued, e2 is upserted as
        // completed, and e4 is added as failed through a list upsert.
        Db.run(() -> dao.insert(entry("e1", PSDownloadState.QUEUED)));
        Db.run(() -> dao.insert(Arrays.asList(entry("e2", PSDownloadState.QUEUED), entry("e3", PSDownloadState.QUEUED))));
        Db.run(() -> dao.replace(entry("e1", PSDownloadState.DOWNLOADING)));
        Db.run(() -> dao.upsert(entry("e2", PSDownloadState.COMPLETED)));
        Db.run(() -> dao.upsert(Arrays.asList(entry("e4", PSDownloadState.FAILED))));

        DownloadEntry read = Db.get(() -> dao.getDownloadEntry("e1"));
        assertEquals(PSDownloadState.DOWNLOADING, read.getState());
        assertEquals("template", read.getContentOptions().pageType);
        // The content options come back whole, so both pageType and the downloaded flag survive
        // storage.
        assertEquals(Boolean.TRUE, read.getContentOptions().downloaded);
        assertEquals(PSDownloadState.COMPLETED, Db.get(() -> dao.getDownloadEntry("e2")).getState());

        // These deletes use entries with a null state, so rows are matched by edition guid and not
        // by the other fields.
        Db.run(() -> dao.delete(entry("e3", null)));
        Db.run(() -> dao.delete(Arrays.asList(entry("e4", null))));
        assertNull(Db.get(() -> dao.getDownloadEntry("e3")));
        // Only e1 and e2 remain, and the LiveData list agrees with the direct query.
        assertEquals(2, (int) Db.get(() -> dao.getDownloadEntries().size()));
        assertEquals(2, Db.await(dao.getAllEntries(), list -> true).size());
        db.close();
    }
}
