/*
 * Checks that opening an older content database file brings it up to version 27 without losing its
 * rows. Each test builds a current database through ContentDatabase.create and writes rows with
 * the DAOs on Db's background thread. It then closes that database and reopens the same file with
 * a plain SQLiteDatabase to remove later columns and set an older user version. Finally it opens
 * the file through ContentDatabase.create again, so the upgrade runs, and reads the rows back
 * through the DAOs. The order matters: the first database is closed before the raw edit, and the
 * raw handle is closed before the reopen.
 */
package com.sollario.reader_sdk.component.object.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentDatabaseMigrationTest {

    /** A database file left at version 23 is brought to 27 and keeps its rows. */
    @Test
    public void version23DatabaseMigratesWithItsRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the file that is reopened below by the name contentDatabase.db, with the current
        // schema and version.
        ContentDatabase db = ContentDatabase.create(app);
        ReaderEdition edition = new ReaderEdition();
        edition.setId("e1");
        edition.setName("Monday");
        TemplateEdition templateEdition = new TemplateEdition();
        templateEdition.setId("t1");
        TemplatePage page = new TemplatePage();
        page.setId("tp1");
        page.setEditionGuid("t1");
        page.setPageNum(4);
        page.setPullout(true);
        TemplateArticle article = new TemplateArticle();
        article.setArticleGuid("a1");
        article.setEditionGuid("t1");
        // The template edition t1 is written before the page and article whose edition guid names
        // it.
        Db.run(() -> {
            db.getReaderEditionDao().insert(edition);
            db.getTemplateEditionDao().insert(templateEdition);
            db.getTemplatePageDao().insert(page);
            db.getTemplateArticleDao().insert(article);
        });
        // Closing here lets the plain SQLiteDatabase below be the only handle editing the file.
        db.close();

        // Take away what versions 24 to 27 added, as a version 23 file lacks it.
        String path = app.getDatabasePath("contentDatabase.db").getPath();
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // Dropping these four columns gives the tables the shape a version 23 file has, while
            // the inserted rows stay in them.
            old.execSQL("ALTER TABLE ReaderEdition DROP COLUMN downloadTime");
            old.execSQL("ALTER TABLE TemplateEdition DROP COLUMN downloadTime");
            old.execSQL("ALTER TABLE TemplatePage DROP COLUMN advertType");
            old.execSQL("ALTER TABLE TemplateArticle DROP COLUMN authorCredit");
            // The stored user version is what the open helper compares with 27 on the next open,
            // so the upgrade runs from 23.
            old.setVersion(23);
        }

        // Opening the edited file runs the upgrade from 23 to 27 before the DAO reads below.
        ContentDatabase migrated = ContentDatabase.create(app);
        Db.run(() -> {
            // The edition's name survives the upgrade, read back by its id e1.
            assertEquals("Monday", migrated.getReaderEditionDao()
                    .get(new SimpleSQLiteQuery("SELECT * FROM ReaderEdition WHERE id = 'e1'")).getName());
            TemplatePage readPage = migrated.getTemplatePageDao()
                    .get(new SimpleSQLiteQuery("SELECT * FROM TemplatePage WHERE id = 'tp1'"));
            // The page keeps both its page number 4 and its pullout flag through the upgrade.
            assertEquals(4, readPage.getPageNum());
            assertEquals(true, readPage.isPullout());
            assertEquals(1, migrated.getTemplateArticleDao().getArticles(null).size());
            // This query only works if the upgrade added authorCredit back, and its count of 1
            // shows the existing article row is still there.
            try (Cursor cursor = migrated.getOpenHelper().getReadableDatabase()
                    .query("SELECT authorCredit FROM TemplateArticle")) {
                assertEquals(1, cursor.getCount());
            }
            // Read inside the background call, after the upgrade has run.
            assertEquals(27, migrated.getOpenHelper().getReadableDatabase().getVersion());
        });
        // Checked after the DAO work, so an upgrade that left a transaction open fails the test.
        assertFalse(migrated.getOpenHelper().getReadableDatabase().inTransaction());
        migrated.close();
    }

    /** A version 14 file, whose TemplateSection still has its old column order, is brought to 27. */
    @Test
    public void version14DatabaseKeepsItsSectionsInTheirColumns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentDatabase db = ContentDatabase.create(app);
        TemplateEdition templateEdition = new TemplateEdition();
        templateEdition.setId("t1");
        Db.run(() -> db.getTemplateEditionDao().insert(templateEdition));
        db.close();

        // Take away what versions 15 to 27 added unconditionally, and give TemplateSection the
        // columns, order and key it had up to version 14, with one section in it.
        String path = app.getDatabasePath("contentDatabase.db").getPath();
        try (SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)) {
            // Besides the columns dropped in the first test, a version 14 file also lacks
            // TemplatePage.isPage0.
            old.execSQL("ALTER TABLE ReaderEdition DROP COLUMN downloadTime");
            old.execSQL("ALTER TABLE TemplateEdition DROP COLUMN downloadTime");
            old.execSQL("ALTER TABLE TemplatePage DROP COLUMN advertType");
            old.execSQL("ALTER TABLE TemplatePage DROP COLUMN isPage0");
            // TemplateSection is rebuilt with name as its primary key and its columns in the old
            // order, including the foreign key and the editionGuid index.
            old.execSQL("DROP TABLE TemplateSection");
            old.execSQL("CREATE TABLE `TemplateSection` (`name` TEXT NOT NULL, `adverts` TEXT, `colour` TEXT, "
                    + "`editionGuid` TEXT, `sectionGuid` TEXT, `logoUrl` TEXT, PRIMARY KEY(`name`), "
                    + "FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
            old.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
            // Stores one section with an empty JSON list of adverts under template edition t1,
            // which still exists in the file.
            old.execSQL("INSERT INTO TemplateSection (name, adverts, colour, editionGuid, sectionGuid, logoUrl) "
                    + "VALUES ('News', '[]', '#112233', 't1', 's1', 'news.png')");
            // User version 14 makes the next open run every upgrade step from 15 to 27.
            old.setVersion(14);
        }

        ContentDatabase migrated = ContentDatabase.create(app);
        Db.run(() -> {
            // The section is found again by its edition guid t1, so editionGuid still holds t1
            // after the upgrade.
            List<TemplateSection> sections = migrated.getTemplateSectionDao().getTemplateSectionsByEditionGuid("t1");
            assertEquals(1, sections.size());
            TemplateSection section = sections.get(0);
            // Each value is read back through its own getter, which shows that every value landed
            // in the column with its name even though the column order changed.
            assertEquals("News", section.getName());
            assertEquals("s1", section.getSectionGuid());
            assertEquals("#112233", section.getColour());
            assertEquals("news.png", section.getLogoUrl());
            // The stored '[]' is read back as an empty adverts list.
            assertEquals(0, section.getAdverts().size());
            assertEquals(27, migrated.getOpenHelper().getReadableDatabase().getVersion());
        });
        assertFalse(migrated.getOpenHelper().getReadableDatabase().inTransaction());
        migrated.close();
    }
}
