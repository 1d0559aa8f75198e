/*
 * Tests the page DAOs of ContentDatabase. A database is opened before each test and closed after
 * it. The helpers page, name and pageNums build pages in edition e1 of type normal, read a page's
 * name back, and turn results into comparable lists. Every DAO call runs through Db.get or Db.run
 * on one background thread, and LiveData results are taken with Db.await. The tests write through
 * the insert, replace, upsert and delete methods and then check what the queries read back.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticleStub;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.DaoSettingsFunction;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;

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
public class ContentDatabasePagesTest {
    private ContentDatabase db;

    @Before
    public void open() {
        db = ContentDatabase.create(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * The method is generic so that PopupPage and other ReaderPage subtypes come back as their own
     * type for further setters. Edition e1 and type normal match the getPages and deletePages
     * calls below, and the name is "Page " plus the number, so page 6 is "Page 6".
     */
    private static <T extends ReaderPage> T page(T page, String id, int pageNum) {
        page.setId(id);
        page.setEditionGuid("e1");
        page.setPageType("normal");
        page.setPageNum(pageNum);
        page.setName("Page " + pageNum);
        return page;
    }

    private static SimpleSQLiteQuery query(String sql, Object... args) {
        return new SimpleSQLiteQuery(sql, args);
    }

    /**
     * Returns null when no page has the id, which is how the deletes are checked.
     */
    private String name(String id) throws Exception {
        ReaderPage page = Db.get(() -> db.getReaderPageDao().getPage(id));
        return page == null ? null : page.getName();
    }

    @Test
    public void readerPageWritesDoWhatTheirNamesSay() throws Exception {
        ReaderPageDao dao = db.getReaderPageDao();
        // The first insert returns row id 1. A second insert with the same id p1 returns -1
        // instead of throwing.
        assertEquals(1L, (long) Db.get(() -> dao.insert(page(new ReaderPage(), "p1", 1))));
        assertEquals(-1L, (long) Db.get(() -> dao.insert(page(new ReaderPage(), "p1", 9))));
        // A list insert returns one id per page, so two pages give an array of length 2.
        assertEquals(2, Db.get(() -> dao.insert(Arrays.asList(page(new ReaderPage(), "p2", 2),
                page(new ReaderPage(), "p3", 3)))).length);

        // Replacing with a new object that has the same id p1 changes the stored name to Front.
        ReaderPage renamed = page(new ReaderPage(), "p1", 1);
        renamed.setName("Front");
        Db.run(() -> dao.replace(renamed));
        assertEquals("Front", name("p1"));
        ReaderPage second = page(new ReaderPage(), "p2", 2);
        second.setName("Second");
        Db.run(() -> dao.replace(Collections.singletonList(second)));
        assertEquals("Second", name("p2"));
        ReaderPage upserted = page(new ReaderPage(), "p3", 3);
        upserted.setName("Third");
        // Upserting over the existing p3 changes its name, the same way replace does.
        Db.run(() -> dao.upsert(upserted));
        assertEquals("Third", name("p3"));
        // p4, p5 and p6 are added through three different write methods. Only p6 is checked here,
        // and p4 is checked in the final list.
        Db.run(() -> dao.upsertPage(page(new ReaderPage(), "p4", 4)));
        Db.run(() -> dao.upsert(Arrays.asList(page(new ReaderPage(), "p5", 5))));
        Db.run(() -> dao.insertPages(Arrays.asList(page(new ReaderPage(), "p6", 6))));
        assertEquals("Page 6", name("p6"));

        // Both deletes use freshly built objects that only share an id with the stored rows, so
        // rows are matched by their key and not by object identity.
        Db.run(() -> dao.delete(page(new ReaderPage(), "p5", 5)));
        Db.run(() -> dao.delete(Collections.singletonList(page(new ReaderPage(), "p6", 6))));
        assertNull(name("p5"));
        assertNull(name("p6"));
        // After the two deletes only p1 to p4 remain, and they come back with page numbers 1, 2,
        // 3, 4 in that order.
        assertEquals(Arrays.asList(1, 2, 3, 4), pageNums(Db.get(() -> dao.getPages("e1", "normal"))));
    }

    /**
     * Boxes the page numbers into a list so that assertEquals can compare it with Arrays.asList.
     */
    private static List<Integer> pageNums(List<? extends ReaderPage> pages) {
        Integer[] nums = new Integer[pages.size()];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = pages.get(i).getPageNum();
        }
        return Arrays.asList(nums);
    }

    @Test
    public void readerPageQueriesReadBack() throws Exception {
        ReaderPageDao dao = db.getReaderPageDao();
        // p2 is the only bookmarked page, and it carries a media object so that its list of media
        // objects is written and read back.
        ReaderPage bookmarked = page(new ReaderPage(), "p2", 2);
        bookmarked.setIsBookmarked(true);
        MediaObject media = new MediaObject();
        media.setUrl("http://x/video.mp4");
        bookmarked.setMediaObjects(Collections.singletonList(media));
        Db.run(() -> dao.insertPages(Arrays.asList(page(new ReaderPage(), "p1", 1), bookmarked)));

        assertEquals("http://x/video.mp4", Db.get(() -> dao.get(query("SELECT * FROM ReaderPage WHERE id = ?", "p2")))
                .getMediaObjects().get(0).getUrl());
        assertEquals(2, (int) Db.get(() -> dao.getList(query("SELECT * FROM ReaderPage")).size()));
        // isBookmarkedQuery takes a raw one-column query and returns true for p2 and false for p1.
        assertTrue(Db.get(() -> dao.isBookmarkedQuery(query("SELECT isBookmarked FROM ReaderPage WHERE id = ?", "p2"))));
        assertFalse(Db.get(() -> dao.isBookmarkedQuery(query("SELECT isBookmarked FROM ReaderPage WHERE id = ?", "p1"))));
        // getPages2 with type normal and true returns only the bookmarked page, number 2.
        assertEquals(Collections.singletonList(2), pageNums(Db.get(() -> dao.getPages2("normal", true))));
        // For edition e1, the first page returned is p1, the lower page number.
        assertEquals("p1", Db.get(() -> dao.getFirstPages(Collections.singletonList("e1"), "normal")).get(0).getId());

        // One LiveData per page: there are two, and index 1 delivers p2.
        List<LiveData<ReaderPage>> distinct = Db.get(() -> dao.getDistinctPages("e1", "normal"));
        assertEquals(2, distinct.size());
        // The check always passes, so await returns the first non-null value.
        assertEquals("p2", Db.await(distinct.get(1), p -> true).getId());
        assertEquals(2, Db.await(dao.getLiveList(query("SELECT * FROM ReaderPage")), l -> true).size());
        assertEquals("Page 1", Db.await(dao.getLive(query("SELECT * FROM ReaderPage WHERE id = ?", "p1")), p -> true).getName());

        // delete also accepts a raw DELETE statement with bound arguments.
        Db.run(() -> dao.delete(query("DELETE FROM ReaderPage WHERE id = ?", "p1")));
        assertNull(name("p1"));
        // This call removes the remaining page of edition e1 and type normal, leaving the table
        // empty.
        Db.run(() -> dao.deletePages("e1", "normal", null, 0));
        assertEquals(0, (int) Db.get(() -> dao.getList(query("SELECT * FROM ReaderPage")).size()));
    }

    @Test
    public void popupAndCoverPagesReadBack() throws Exception {
        // PopupPage goes through the same page helper, and the helper returns it typed as
        // PopupPage.
        PopupPage popup = page(new PopupPage(), "pp1", 1);
        popup.setAuthor("Ann");
        popup.setCustomArticleId("art-7");
        Db.run(() -> db.getPopupDao().insert(popup));
        // The same object is changed and upserted, so the stored author is replaced while
        // customArticleId stays art-7.
        popup.setAuthor("Bob");
        Db.run(() -> db.getPopupDao().upsert(popup));
        PopupPage readPopup = Db.get(() -> db.getPopupDao().get(query("SELECT * FROM PopupPage WHERE id = ?", "pp1")));
        assertEquals("Bob", readPopup.getAuthor());
        assertEquals("art-7", readPopup.getCustomArticleId());
        assertEquals(1, Db.await(db.getPopupDao().getLiveList(query("SELECT * FROM PopupPage")), l -> true).size());
        // Deleting the popup leaves the PopupPage table empty.
        Db.run(() -> db.getPopupDao().delete(popup));
        assertEquals(0, (int) Db.get(() -> db.getPopupDao().getList(query("SELECT * FROM PopupPage")).size()));

        // The cover page is set up by hand with its id, edition and webview URL, and read back by
        // id z1.
        PageZero cover = new PageZero();
        cover.setId("z1");
        cover.setEditionGuid("e1");
        cover.setWebviewUrl("http://x/cover");
        Db.run(() -> db.getPageZeroDao().insert(cover));
        assertEquals("http://x/cover", Db.get(() -> db.getPageZeroDao().getPage("z1")).getWebviewUrl());
    }

    @Test
    public void templatePageBringsItsArticles() throws Exception {
        TemplateEdition edition = new TemplateEdition();
        edition.setId("t1");
        // The template edition t1 is stored before the article and page that name it.
        Db.run(() -> db.getTemplateEditionDao().insert(edition));
        TemplateArticle article = new TemplateArticle();
        article.setArticleGuid("a1");
        article.setEditionGuid("t1");
        article.setHeadline("Big news");
        Db.run(() -> db.getTemplateArticleDao().insert(article));

        TemplatePage page = new TemplatePage();
        page.setId("tp1");
        page.setEditionGuid("t1");
        page.setPageType("template");
        page.setOriginalTemplateName("section_front");
        page.setIsSectionPage(TemplatePage.SECTION_PAGE.FIRST_EVER);
        // The page holds only a stub with the article guid a1, and the headline is expected to
        // come from the stored article when the page is read back.
        TemplateArticleStub stub = new TemplateArticleStub();
        stub.setArticleGuid("a1");
        page.setArticles(Collections.singletonList(stub));
        TemplatePageDao dao = db.getTemplatePageDao();
        // The page DAO is given the article DAO before the insert and reads below that expect the
        // full article.
        dao.setArticleDao(db.getTemplateArticleDao());
        Db.run(() -> dao.insert(page));

        TemplatePage read = Db.get(() -> dao.getPage("tp1"));
        // The section-page value FIRST_EVER survives the write and read.
        assertEquals(TemplatePage.SECTION_PAGE.FIRST_EVER, read.getIsSectionPage());
        assertEquals("Big news", read.getFullArticles().get(0).getHeadline());
        assertEquals("tp1", Db.get(() -> dao.getFirstNonAdvertPage("t1")).getId());
        // The function object that runs the same lookup (mode 0) on the DAO.
        assertEquals("tp1", ((TemplatePage) Db.get(() -> new DaoSettingsFunction(dao, "t1", "template", "tp1", 0).invoke(null))).getId());
        assertEquals(1, (int) Db.get(() -> dao.getPages("t1", "template")).size());
        assertEquals("tp1", Db.await(dao.getLive(query("SELECT * FROM TemplatePage WHERE id = ?", "tp1")), p -> true).getId());
        assertEquals(1, Db.await(dao.getLiveList(query("SELECT * FROM TemplatePage")), l -> true).size());

        // Deleting the template pages of t1 also leaves no articles, as the next two assertions
        // show.
        Db.run(() -> dao.deletePages("t1", "template", null, 0));
        assertEquals(0, (int) Db.get(() -> dao.getPages("t1", "template")).size());
        assertEquals(0, (int) Db.get(() -> db.getTemplateArticleDao().getArticles(null).size()));
    }
}
