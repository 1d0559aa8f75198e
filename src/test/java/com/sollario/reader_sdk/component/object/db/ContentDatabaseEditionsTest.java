/*
 * Covers the content database's DAOs for reader editions and for template editions with their
 * sections, pullouts and articles, on a database created before and closed after each test. Reader
 * editions are inserted, upserted, read through SimpleSQLiteQuery raw queries and live queries,
 * then deleted by query and by entity. Template parts go through their own DAOs, and deleting the
 * template edition is expected to take its sections and articles with it. The builders give every
 * row fixed guids and fields so each expected value can be traced.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseEditionsTest {
    private ContentDatabase db;

    @Before
    public void open() {
        // create is expected to make the returned database the shared instance too, as the first
        // test checks.
        db = ContentDatabase.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Each edition gets one News section starting at page 3, a publication id of pub- plus its id,
     * and a popups URL built from its id.
     */
    private static ReaderEdition edition(String id, String name) {
        ReaderEdition edition = new ReaderEdition();
        edition.setId(id);
        edition.setName(name);
        edition.setPublicationId("pub-" + id);
        edition.setPopupListUrl("http://x/" + id + "/popups");
        ReaderSection section = new ReaderSection();
        section.setName("News");
        section.setStartPage(3);
        edition.setSections(Collections.singletonList(section));
        return edition;
    }

    private static SimpleSQLiteQuery query(String sql, Object... args) {
        return new SimpleSQLiteQuery(sql, args);
    }

    @Test
    public void readerEditionsAreWrittenAndQueried() throws Exception {
        assertEquals(db, ContentDatabase.getInstance());
        ReaderEditionDao dao = db.getReaderEditionDao();
        // A new id gives a positive row id; inserting e1 again returns -1 and the name ignored is
        // never stored.
        assertTrue(Db.get(() -> dao.insert(edition("e1", "Monday"))) > 0);
        assertEquals(-1L, (long) Db.get(() -> dao.insert(edition("e1", "ignored"))));
        Db.run(() -> dao.insert(Arrays.asList(edition("e2", "Tuesday"), edition("e3", "Wednesday"))));

        ReaderEdition changed = edition("e1", "Monday late");
        changed.setIsBookmarked(true);
        // Upsert updates the existing e1 row: the new name and bookmark flag are stored, and the
        // section list still reads back with start page 3.
        Db.run(() -> dao.upsert(changed));
        ReaderEdition read = Db.get(() -> dao.get(query("SELECT * FROM ReaderEdition WHERE id = ?", "e1")));
        assertEquals("Monday late", read.getName());
        assertEquals(3, read.getSections().get(0).getStartPage());
        assertTrue(Db.get(() -> dao.isBookmarkedQuery(query("SELECT isBookmarked FROM ReaderEdition WHERE id = ?", "e1"))));
        // e2 was never bookmarked, so its flag reads false.
        assertFalse(Db.get(() -> dao.isBookmarkedQuery(query("SELECT isBookmarked FROM ReaderEdition WHERE id = ?", "e2"))));
        assertEquals("pub-e2", Db.get(() -> dao.getPubGuidForEditionGuid("e2")));
        assertEquals("http://x/e3/popups", Db.get(() -> dao.getPopupListUrlForEditionGuid("e3")));

        // The live list is polled until it reports all three editions.
        List<ReaderEdition> live = Db.await(dao.getLiveList(query("SELECT * FROM ReaderEdition ORDER BY id")),
                list -> list.size() == 3);
        assertNotNull(live);
        // e3 goes by raw DELETE query and e2 by entity with an empty name, leaving one row.
        Db.run(() -> dao.delete(query("DELETE FROM ReaderEdition WHERE id = ?", "e3")));
        Db.run(() -> dao.delete(edition("e2", "")));
        assertEquals(1, (int) Db.get(() -> dao.getList(query("SELECT * FROM ReaderEdition")).size()));
        // The live single-row query still sees e1 with the name from the upsert.
        assertEquals("Monday late", Db.await(dao.getLive(query("SELECT * FROM ReaderEdition WHERE id = ?", "e1")),
                e -> true).getName());
    }

    /**
     * Every section belongs to edition t1, so the lookup by edition guid below finds them all.
     */
    private static TemplateSection section(String guid, String name) {
        TemplateSection section = new TemplateSection();
        section.setSectionGuid(guid);
        section.setName(name);
        section.setEditionGuid("t1");
        return section;
    }

    @Test
    public void templateEditionPartsAreWrittenByTheirCallingMethod() throws Exception {
        TemplateEdition edition = new TemplateEdition();
        edition.setId("t1");
        edition.setEpochPubDate(1700000000L);
        Db.run(() -> db.getTemplateEditionDao().insert(edition));
        assertEquals(1700000000L, (long) Db.get(() -> db.getTemplateEditionDao()
                .get(query("SELECT * FROM TemplateEdition WHERE id = ?", "t1")).getEpochPubDate()));
        assertEquals(1, Db.await(db.getTemplateEditionDao().getLiveList(query("SELECT * FROM TemplateEdition")),
                l -> true).size());

        TemplateSectionDao sections = db.getTemplateSectionDao();
        assertTrue(Db.get(() -> sections.insert(section("s1", "News"))) > 0);
        Db.run(() -> sections.insert(Arrays.asList(section("s2", "Sport"), section("s3", "Arts"))));
        Db.run(() -> sections.replace(section("s1", "World")));
        Db.run(() -> sections.upsert(section("s4", "Money")));
        Db.run(() -> sections.replace(Arrays.asList(section("s2", "Sports"))));
        Db.run(() -> sections.upsert(Arrays.asList(section("s3", "Culture"), section("s5", "Travel"))));
        Db.run(() -> sections.delete(section("s4", "")));
        Db.run(() -> sections.delete(Arrays.asList(section("s5", ""))));
        // s1 became World by replace, s2 Sports by replace and s3 Culture by upsert, while s4 and
        // s5 were added then deleted, so three sections remain.
        List<TemplateSection> stored = Db.get(() -> sections.getTemplateSectionsByEditionGuid("t1"));
        // Sorted by guid so the checks do not depend on the order the DAO returns.
        stored.sort((a, b) -> a.getSectionGuid().compareTo(b.getSectionGuid()));
        assertEquals(3, stored.size());
        assertEquals("World", stored.get(0).getName());
        assertEquals("Sports", stored.get(1).getName());
        assertEquals("Culture", stored.get(2).getName());

        TemplatePulloutDao pullouts = db.getTemplatePulloutDao();
        TemplatePullout pullout = new TemplatePullout();
        pullout.setSectionid("p1");
        pullout.setEditionGuid("t1");
        pullout.setFiltered(true);
        // The pullout is inserted, then upserted with a name; the filtered flag set before the
        // insert is expected to survive.
        Db.run(() -> pullouts.insert(pullout));
        pullout.setName("Magazine");
        Db.run(() -> pullouts.upsert(pullout));
        TemplatePullout readPullout = Db.get(() -> pullouts.getTemplatePulloutsByEditionGuid("t1")).get(0);
        assertEquals("Magazine", readPullout.getName());
        assertTrue(readPullout.isFiltered());

        TemplateArticleDao articles = db.getTemplateArticleDao();
        Db.run(() -> articles.insert(Arrays.asList(article("a1"), article("a2"), article("a3"))));
        // Articles come back in the order of the guids asked for, a3 before a1.
        List<TemplateArticle> ordered = Db.get(() -> articles.getArticles(Arrays.asList("a3", "a1")));
        assertEquals("a3", ordered.get(0).getArticleGuid());
        assertEquals("a1", ordered.get(1).getArticleGuid());
        Db.run(() -> articles.deleteByGuid(Collections.singletonList("a3")));
        // A null guid list is expected to return every stored article: three inserted minus a3
        // leaves two.
        assertEquals(2, (int) Db.get(() -> articles.getArticles(null).size()));

        // Sections, pullouts and articles go with their edition.
        Db.run(() -> db.getTemplateEditionDao().delete(edition));
        assertEquals(0, (int) Db.get(() -> sections.getTemplateSectionsByEditionGuid("t1").size()));
        assertEquals(0, (int) Db.get(() -> articles.getArticles(null).size()));
        // With the only edition deleted, a query without a WHERE clause finds no row and gives
        // null.
        assertNull(Db.get(() -> db.getTemplateEditionDao().get(query("SELECT * FROM TemplateEdition"))));
    }

    /**
     * Every article belongs to edition t1 and takes its headline from its guid, so the edition
     * delete reaches all of them.
     */
    private static TemplateArticle article(String guid) {
        TemplateArticle article = new TemplateArticle();
        article.setArticleGuid(guid);
        article.setEditionGuid("t1");
        article.setHeadline("Headline " + guid);
        return article;
    }
}
