/*
 * Exercises the cache database's DAO for cached download entries keyed by a string: single and
 * list inserts, lookups by url, etag, filename, hashed url and key, a count over a key list,
 * replace, upsert and the deletes. The database is a singleton set up by initDb and closed after
 * each test. Header maps and header lists are expected to survive the round trip.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.volley.Header;
import com.sollario.reader_sdk.component.downloads2.cache.CacheDao;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CacheDatabaseTest {
    @After
    public void close() {
        CacheDatabase.getInstance().close();
    }

    /**
     * Derives the other lookup values from key and url: key c gives filename c.bin, and the hashed
     * url is the url with h put in front.
     */
    private static CachedObject cached(String key, String url, String etag) {
        CachedObject object = new CachedObject();
        object.setKey(key);
        object.setUrl(url);
        object.setHashedUrl("h" + url);
        object.setFilename(key + ".bin");
        object.etag = etag;
        object.ttl = 60_000L;
        object.responseHeaders = Collections.singletonMap("Content-Type", "text/html");
        object.allResponseHeaders = Collections.singletonList(new Header("ETag", etag));
        return object;
    }

    @Test
    public void cachedObjectsAreStoredFoundAndRemoved() throws Exception {
        CacheDatabase db = CacheDatabase.initDb(RuntimeEnvironment.getApplication());
        assertSame(db, CacheDatabase.getInstance());
        CacheDao dao = db.cacheDao();

        // The first insert returns row id 1; a second insert with key a returns -1, so it is
        // ignored and the first url and etag stay.
        assertEquals(1L, (long) Db.get(() -> dao.insert(cached("a", "http://x/a", "e1"))));
        assertEquals(-1L, (long) Db.get(() -> dao.insert(cached("a", "http://x/other", "e9"))));
        Db.run(() -> dao.insert(Arrays.asList(cached("b", "http://x/b", "e2"), cached("c", "http://x/c", "e3"))));

        CachedObject byUrl = Db.get(() -> dao.getCachedObjectByUrl("http://x/a"));
        assertEquals("a", byUrl.getKey());
        assertEquals("text/html", byUrl.responseHeaders.get("Content-Type"));
        assertEquals("e1", byUrl.allResponseHeaders.get(0).getValue());
        // Never set, the download id reads back as -1.
        assertEquals(-1L, byUrl.getDownloadId());
        assertEquals("b", Db.get(() -> dao.getCachedObjectByEtag("e2")).getKey());
        assertEquals("c", Db.get(() -> dao.getCachedObjectByFilename("c.bin")).getKey());
        assertEquals("c", Db.get(() -> dao.getCachedObjectByHashedUrl("hhttp://x/c")).getKey());
        // Keys a and c are stored and zz is not, so the count is 2.
        assertEquals(2, (int) Db.get(() -> dao.getCachedObjectCount(Arrays.asList("a", "c", "zz"))));

        CachedObject changed = cached("a", "http://x/a2", "e4");
        // Replacing the row with key a changes its etag to e4.
        Db.run(() -> dao.replace(changed));
        assertEquals("e4", Db.get(() -> dao.getCachedObjectByKey("a")).etag);
        // The first upsert inserts d, the second updates it in place, so e6 wins.
        Db.run(() -> dao.upsert(cached("d", "http://x/d", "e5")));
        Db.run(() -> dao.upsert(cached("d", "http://x/d", "e6")));
        assertEquals("e6", Db.get(() -> dao.getCachedObjectByKey("d")).etag);

        Db.run(() -> dao.deleteByKey("a"));
        Db.run(() -> dao.deleteByFilename("b.bin"));
        // Deleting by entity matches on key, so c goes even though its url and etag are empty.
        Db.run(() -> dao.delete(cached("c", "", "")));
        assertNull(Db.get(() -> dao.getCachedObjectByKey("a")));
        // a went by key, b by filename and c by entity, leaving only d.
        assertEquals(1, (int) Db.get(() -> dao.getAllCachedObjects().size()));
        assertEquals("d", Db.get(() -> dao.getAllCachedObjects().get(0).getKey()));
    }
}
