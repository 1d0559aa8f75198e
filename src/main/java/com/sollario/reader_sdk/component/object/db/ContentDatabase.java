/*
 * Keeps reader and template content in a Room database file, contentDatabase.db, and carries an
 * on-device file from schema version 1 up to 27 through a chain of hand-written migrations.
 * create() builds the database with every migration and a logging callback, then stores it in a
 * static field that getInstance() hands back, so create() has to run before any caller asks for
 * the instance. When an older file is opened, Room links the registered migrations by start and
 * end version and runs each migrate() in turn, then checks the resulting tables against the entity
 * classes in the annotation. Many steps use the SQLite rebuild pattern (create a _new table, copy
 * rows, drop or rename the old one, rename the new one into place), while others add single
 * columns with ALTER TABLE. Schema logging goes through showDBInfo, which does nothing unless
 * PSUtils.isDebug() returns true.
 */
package com.sollario.reader_sdk.component.object.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.object.db.dao.PageZeroDao;
import com.sollario.reader_sdk.component.object.db.dao.PopupPageDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.ReaderPageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateArticleDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateEditionDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePageDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplatePulloutDao;
import com.sollario.reader_sdk.component.object.db.dao.TemplateSectionDao;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;
import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;
import com.sollario.reader_sdk.component.object.content.template.TemplateSection;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * Each listed entity becomes one table, and version 27 is the schema Room expects to find. A file
 * at a lower version must be carried up by the migrations registered in create(). Changing an
 * entity's fields without raising this version and adding a matching migration makes Room's schema
 * check fail when the file is opened.
 */
@Database(entities = {
		ReaderEdition.class,
		ReaderPage.class,
		PageZero.class,
		PopupPage.class,
		TemplateEdition.class,
		TemplatePage.class,
		TemplateArticle.class,
		TemplateSection.class,
		TemplatePullout.class
}, version = 27, exportSchema = true)
@TypeConverters({
})
public abstract class ContentDatabase extends RoomDatabase {

	// Holds the database built by the latest create() call and stays null until create() runs.
	// volatile makes that assignment visible to threads that later call getInstance().
	private static volatile ContentDatabase instance;
	// File name passed to Room. Room resolves it in the app's database directory, so existing
	// installs only reach the migrations below if this name stays the same.
	private static final String DB_NAME="contentDatabase.db";

	// Builds a new database object on every call and replaces the stored instance, so calling it
	// again changes what getInstance() returns. Room opens the file lazily on first access, and
	// that is when the migrations and callbacks run.
	public static ContentDatabase create(final Context context) {
		Builder<ContentDatabase> builder = Room.databaseBuilder(context, ContentDatabase.class, DB_NAME);
		// Room indexes these by start and end version and walks from the file's version to 27. For
		// example, a version-20 file runs 20→21, 21→22 and so on up to 26→27, and a version-7 file
		// takes 7→9 in one step. Every step on a file's path must be in this list, or opening that
		// file fails.
		builder.addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,
				MIGRATION_6_7,MIGRATION_7_9,MIGRATION_9_10,MIGRATION_10_11,
				MIGRATION_11_12,MIGRATION_12_13,MIGRATION_13_14,MIGRATION_14_15,MIGRATION_15_16,
				MIGRATION_16_17,MIGRATION_16_17_THETIMES,MIGRATION_17_18,MIGRATION_18_19,MIGRATION_19_20,MIGRATION_20_21,
				MIGRATION_21_22,MIGRATION_22_23,MIGRATION_23_24,MIGRATION_24_25,MIGRATION_25_26,
				MIGRATION_26_27
		);
		// Each override calls super first and then passes the raw database to logDatabaseInfo, so
		// the schema is printed at each lifecycle point when PSUtils.isDebug() is true.
		builder.addCallback(new Callback() {
			// Runs only when the file is created fresh, after Room has created all tables, so the
			// logged schema is the version-27 one with no migration involved.
			@Override
			public void onCreate(@NonNull SupportSQLiteDatabase db) {
				super.onCreate(db);
				Log.d("DBCALLBACK", "onCreate CallBack Invoked");
				logDatabaseInfo(db);
			}

			// Runs when Room drops and recreates every table instead of migrating, which discards
			// all stored rows. The log then shows the schema rebuilt straight from the entities.
			@Override
			public void onDestructiveMigration(@NonNull SupportSQLiteDatabase db) {
				super.onDestructiveMigration(db);
				Log.d("DBCALLBACK", "onDestructive CallBack Invoked");
				logDatabaseInfo(db);
			}

			// Runs on every open after any migrations have finished, so in debug it prints the
			// final schema each time the database is first touched.
			@Override
			public void onOpen(@NonNull SupportSQLiteDatabase db) {
				super.onOpen(db);
				Log.d("DBCALLBACK", "onOpen CallBack Invoked");
				logDatabaseInfo(db);

			}
		});
		// build() does not open the file yet; the first DAO call opens it and triggers any
		// migrations.
		instance = builder.build();
		return instance;
	}

	// Returns whatever create() last stored, or null if create() has not run. It never builds a
	// database itself.
	public static synchronized ContentDatabase getInstance() {
		return instance;
	}

	// Room generates implementations for these abstract DAO getters from this class at build time.
	public abstract ReaderEditionDao getReaderEditionDao();
	public abstract ReaderPageDao getReaderPageDao();
	public abstract PageZeroDao getPageZeroDao();
	public abstract PopupPageDao getPopupDao();
	public abstract TemplateEditionDao getTemplateEditionDao();
	public abstract TemplatePageDao getTemplatePageDao();
	public abstract TemplateArticleDao getTemplateArticleDao();
	public abstract TemplateSectionDao getTemplateSectionDao();
	public abstract TemplatePulloutDao getTemplatePulloutDao();


	// Logs the version and schema with no from/to range. The callback uses it, and so does each
	// migration from 21→22 onward.
	public static void logDatabaseInfo(SupportSQLiteDatabase db){
		showDBInfo(db);
	}
	// Adds the step's start and end to the log line. Migrations pass their own startVersion and
	// endVersion fields.
	public static void logMigrationInfo(SupportSQLiteDatabase db, int start, int end){
		showDBInfo(db, start, end);
	}

	// Passing -1 for both bounds is the marker that makes showDBInfo leave out the "Migrating
	// from" text.
	private static void showDBInfo(SupportSQLiteDatabase pDatabase) {
		showDBInfo(pDatabase,-1,-1);
	}
	// Lint warns that getColumnIndex may return -1. The sql column is part of sqlite_master's
	// fixed layout, so the lookup finds it.
	@SuppressLint("Range")
	private static void showDBInfo(SupportSQLiteDatabase pDatabase,int start,int end) {
		// The whole body, including the schema query, is skipped unless PSUtils.isDebug() returns
		// true.
		if (PSUtils.isDebug()) {
			StringBuilder builder = new StringBuilder();
			// getVersion() reads SQLite's user_version, which the Android open helper updates only
			// after the whole upgrade finishes. During a chained upgrade every step therefore
			// reports the starting version. For example, a file at 14 logs 14 in both the 14→15
			// and 15→16 steps.
			builder.append("Actual Database Version is "+pDatabase.getVersion()+" ");
			// Both bounds must be non-negative for the range to be printed. A 15→16 step on a file
			// at 14 logs "Actual Database Version is 14 Migrating from: 15 , to: 16".
			if (start > -1 && end > -1) {
				builder.append("Migrating from: " + start + " , to: " + end);
			}
			Log.d("DBVERSIONINFO", builder.toString());
			// Reads every table and index definition from sqlite_master, leaving out names that
			// match the sqlite_, room_ and android_ patterns. Each row's sql column holds the
			// CREATE statement.
			Cursor curs = pDatabase.query("SELECT * FROM sqlite_master WHERE name NOT LIKE 'sqlite_%' AND name NOT LIKE 'room_%' AND name NOT LIKE 'android_%'");
			// Each CREATE statement is logged as its own DBSCHEMA line.
			while (curs.moveToNext()) {
				String s = curs.getString(curs.getColumnIndex("sql"));
				Log.d("DBSCHEMA", s);
			}
			curs.close();
		}
	}
	// 1→2 rebuilds ReaderEdition and ReaderPage with the copy-and-rename pattern, then resets the
	// BaseContent and BaseReaderPage tables.
	public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			// The new ReaderEdition has the same columns as before. The copy below uses SELECT *
			// with no column list, so it matches values by position and needs the old table's
			// columns in exactly this order and count.
			database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `date` TEXT, `lastModified` INTEGER NOT NULL, `lastModifiedString` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationId` TEXT, `publicationName` TEXT, `sections` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("INSERT INTO `ReaderEdition_new` SELECT * FROM `ReaderEdition`");
			// The old table is renamed aside before the new one takes its name, and it is dropped
			// last. The original rows therefore remain until the copy and both renames have run.
			database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
			database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
			database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
			database.execSQL("COMMIT;");
			database.execSQL("BEGIN TRANSACTION;");
			database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			// This copy names its columns and leaves out thumbsPageId, so every migrated page gets
			// NULL there.
			database.execSQL("INSERT INTO `ReaderPage_new` (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM ReaderPage");
			database.execSQL("ALTER TABLE `ReaderPage` RENAME TO `ReaderPage_old`");
			database.execSQL("ALTER TABLE `ReaderPage_new` RENAME TO `ReaderPage`");
			database.execSQL("DROP TABLE IF EXISTS `ReaderPage_old`");
			database.execSQL("COMMIT;");

			// Both tables are dropped and recreated empty, so any rows they held are discarded.
			// The 2→3 step drops them again.
			database.execSQL("DROP TABLE IF EXISTS BaseContent");
			database.execSQL("CREATE TABLE IF NOT EXISTS `BaseContent` (`id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
			database.execSQL("CREATE TABLE IF NOT EXISTS `BaseReaderPage` (`id` TEXT NOT NULL, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");

		}
	};
	// 2→3 splits pages by pageType: popup rows move to a new PopupPage table, and only normal rows
	// stay in ReaderPage.
	public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			// This rebuild lists columns by name on both sides of the copy, so the new column
			// order does not have to match the old one.
			database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderEdition_new` (`id` TEXT NOT NULL, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `sections` TEXT, `date` TEXT, `lastModified` INTEGER NOT NULL, `name` TEXT, `pageCount` INTEGER NOT NULL, `publicationId` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `pageType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("INSERT INTO ReaderEdition_new (id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted) SELECT id, lastModified, lastModifiedString, popupListFileName, popupListUrl, publicationName, sections, date, name, pageCount, publicationId, zipUrl, displayName, contentDir, contentType, pageType, fileName, isBookmarked, isDownloaded, url, key, isFromZip, isEncrypted FROM ReaderEdition");
			database.execSQL("ALTER TABLE `ReaderEdition` RENAME TO `ReaderEdition_old`");
			database.execSQL("ALTER TABLE `ReaderEdition_new` RENAME TO `ReaderEdition`");
			database.execSQL("DROP TABLE IF EXISTS `ReaderEdition_old`");
			database.execSQL("COMMIT;");
			database.execSQL("BEGIN TRANSACTION;");
			// PopupPage starts with the same 30 columns that ReaderPage has.
			database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			// SELECT * is positional. The insert list follows ReaderPage's physical column order
			// from the 1→2 step (iosPid, displayName, contentDir, contentType, fileName, …,
			// pageType, url), not the CREATE order above, so each value lands in the column of the
			// same name.
			database.execSQL("INSERT INTO PopupPage (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='popup'");
			database.execSQL("COMMIT;");
			database.execSQL("BEGIN TRANSACTION;");
			database.execSQL("CREATE TABLE IF NOT EXISTS `ReaderPage_new` (`id` TEXT NOT NULL, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `contentType` TEXT, `pageType` TEXT, `displayName` TEXT, `contentDir` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			// Only rows whose pageType is 'normal' are kept. A 'popup' row now exists only in
			// PopupPage, and a row with any other pageType, or NULL, is copied to neither table.
			database.execSQL("INSERT INTO ReaderPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT * FROM ReaderPage WHERE pageType='normal'");
			database.execSQL("DROP TABLE ReaderPage");
			database.execSQL("ALTER TABLE ReaderPage_new RENAME TO ReaderPage;");
			database.execSQL("COMMIT;");
			// Removes the two tables that 1→2 recreated. Neither appears in the entity list.
			database.execSQL("DROP TABLE IF EXISTS BaseReaderPage");
			database.execSQL("DROP TABLE IF EXISTS BaseContent");
		}
	};
	// 3→4 rebuilds PopupPage to add customUniqueId and author. The copy does not name them, so
	// both start as NULL on existing rows.
	public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("CREATE TABLE IF NOT EXISTS `PopupPage_new` (`id` TEXT NOT NULL, `customUniqueId` TEXT, `author` TEXT, `loadedSafely` INTEGER NOT NULL, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `pageFileName` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `viewId` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("INSERT INTO PopupPage_new (id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted) SELECT id, loadedSafely, mediaObjects, mediaObjectsFileName, mediaObjectsUrl, pageFileName, preview, suggestDoublePageMode, thumbnailFileName, thumbnailUrl, thumbsPageId, viewId, editionGuid, name, pageCount, pageNum, parentPage, uniqueId, iosPid, displayName, contentDir, contentType, fileName, isBookmarked, isDownloaded, pageType, url, key, isFromZip, isEncrypted FROM PopupPage");
			database.execSQL("DROP TABLE PopupPage");
			database.execSQL("ALTER TABLE PopupPage_new RENAME TO PopupPage;");
			database.execSQL("COMMIT;");
		}
	};
	// 4→5 adds lastModified to both page tables in place, without a rebuild.
	public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logMigrationInfo(database,startVersion,endVersion);
			// SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so
			// existing rows read 0.
			database.execSQL("ALTER TABLE `ReaderPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
			database.execSQL("ALTER TABLE `PopupPage` ADD lastModified INTEGER NOT NULL DEFAULT 0;");
		}
	};
	// 5→6 creates an empty PageZero table; PageZero rows only appear once the app writes them.
	public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("CREATE TABLE IF NOT EXISTS `PageZero` (`offlineImage` TEXT, `editionGuid` TEXT, `name` TEXT, `pageCount` INTEGER NOT NULL, `pageNum` INTEGER NOT NULL, `parentPage` INTEGER NOT NULL, `uniqueId` TEXT, `iosPid` TEXT, `id` TEXT NOT NULL, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `pageType` TEXT, `url` TEXT, `key` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("COMMIT;");
		}
	};
	// 6→7 extends PageZero and creates the five template tables.
	public static final Migration MIGRATION_6_7 = new Migration(6,7){
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			// Each PageZero column is added only when PSUtils.isColumnExists reports it absent, so
			// a table that already has it does not fail on a duplicate ALTER.
			if(!PSUtils.isColumnExists(database,"PageZero","sections")) {
				database.execSQL("ALTER TABLE `PageZero` ADD sections TEXT;");
			}
			if(!PSUtils.isColumnExists(database,"PageZero","webviewUrl")){
				database.execSQL("ALTER TABLE `PageZero` ADD webviewUrl TEXT;");
			}
			// TemplateEdition has no foreign key of its own; it is the parent that the section,
			// article and pullout tables point at through editionGuid.
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateEdition` (`id` TEXT NOT NULL, `lastModifiedString` TEXT, `popupListFileName` TEXT, `popupListUrl` TEXT, `publicationName` TEXT, `sections` TEXT, `articlemode` TEXT, `applicationguid` TEXT, `datemode` TEXT, `editionRules` TEXT, `mPageBrowserSections` TEXT, `cache` TEXT, `image` TEXT, `key` TEXT, `flow` TEXT, `date` TEXT, `finishedprocessing` INTEGER NOt NULL, `islive` INTEGER NOT NULL, `lastprocessed` INTEGER NOT NULL, `epochPubDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `name` TEXT, `silentpushsent` INTEGER NOT NULL, `pageCount` INTEGER NOT NULL, `publicationId` TEXT, `zipUrl` TEXT, `displayName` TEXT, `contentDir` TEXT, `contentType` TEXT, `pageType` TEXT, `fileName` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `url` TEXT, `isFromZip` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage` (`customUniqueId` TEXT, `preview` INTEGER NOT NULL, `suggestDoublePageMode` INTEGER NOT NULL, `iosPid` TEXT, `thumbsPageId` TEXT, `isBookmarked` INTEGER NOT NULL, `fileName` TEXT, `isFullPage` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `displayName` TEXT, `orderBy` INTEGER NOT NULL, `isFromZip` INTEGER NOT NULL, `section` TEXT, `contentDir` TEXT, `pageType` TEXT, `originalTemplateName` TEXT, `isEncrypted` INTEGER NOT NULL, `id` TEXT NOT NULL, `contentType` TEXT, `key` TEXT, `thumbnailUrl` TEXT, `pageCount` INTEGER NOT NULL, `level` TEXT, `author` TEXT, `loadedSafely` INTEGER NOT NULL, `thumbnailFileName` TEXT, `mediaObjectsUrl` TEXT, `platformId` INTEGER NOT NULL, `editionGuid` TEXT, `pageNum` INTEGER NOT NULL, `mediaObjects` TEXT, `url` TEXT, `mediaObjectsFileName` TEXT, `parentPage` INTEGER NOT NULL, `viewId` TEXT, `templateName` TEXT, `name` TEXT, `pageFileName` TEXT, `lastModified` INTEGER NOT NULL, `articles` TEXT, `sectionColour` TEXT, `uniqueId` TEXT, `isSectionPage` TEXT, PRIMARY KEY(`id`))");
			// Section, article and pullout rows reference TemplateEdition.id with ON DELETE
			// CASCADE. Deleting an edition removes its children when SQLite foreign keys are
			// enabled. Here a section's primary key is its name.
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection` (`name` TEXT NOT NULL, `adverts` TEXT, `colour` TEXT, `editionGuid` TEXT, `sectionGuid` TEXT, `logoUrl` TEXT, PRIMARY KEY(`name`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
			// Index names follow Room's index_<table>_<column> pattern, so they match the
			// editionGuid indices Room checks for on these entities.
			database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle` (`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, `description` TEXT, `videos` TEXT, `editionGuid` TEXT, `sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, `dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, `textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, `uniqueId` TEXT, `sectionColour` TEXT, PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
			database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
			// TemplatePullout is keyed by sectionid, so at most one pullout row exists per section
			// id.
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePullout` (`name` TEXT, `thumbnail` TEXT, `sectionid` TEXT NOT NULL, `editionGuid` TEXT, `filtered` INTEGER NOT NULL, PRIMARY KEY(`sectionid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
			database.execSQL("CREATE INDEX index_TemplatePullout_editionGuid on `TemplatePullout`(`editionGuid`)");
			database.execSQL("COMMIT;");
		}
	};
	// 7→9 adds mPuzzles to TemplatePage, so a version-7 file moves straight to 9 in a single step.
	public static final Migration MIGRATION_7_9 = new Migration(7, 9) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplatePage` ADD mPuzzles TEXT;");
			database.execSQL("COMMIT;");
		}
	};
	// 9→10 adds mHyperlinks with an unguarded ALTER, so the column must not already exist.
	public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplatePage` ADD mHyperlinks TEXT;");
			database.execSQL("COMMIT;");
		}
	};
	// 10→11 adds two TemplatePage text columns and TemplateArticle.label; all three read NULL on
	// existing rows.
	public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplatePage` ADD mAdverts TEXT;");
			database.execSQL("ALTER TABLE `TemplatePage` ADD appendToUrl TEXT;");
			database.execSQL("ALTER TABLE `TemplateArticle` ADD label TEXT;");
			database.execSQL("COMMIT;");
		}
	};
	// 11→12 adds pullout to TemplatePage, with existing rows reading 0.
	public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplatePage` ADD pullout INTEGER NOT NULL DEFAULT 0;");
			database.execSQL("COMMIT;");
		}
	};
	// 12→13 adds publishDateTime. Later steps spell it publishDatetime and still reach the same
	// column, because SQLite matches column names case-insensitively.
	public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplateArticle` ADD publishDateTime TEXT;");
			database.execSQL("ALTER TABLE `TemplateArticle` ADD author TEXT;");
			database.execSQL("COMMIT;");
		}
	};
	// 13→14 adds dropcapsDisabled, with existing articles reading 0.
	public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("ALTER TABLE `TemplateArticle` ADD dropcapsDisabled INTEGER NOT NULL DEFAULT 0;");
			database.execSQL("COMMIT;");
		}
	};
	// 14→15 moves TemplateSection's primary key from name to sectionGuid, which becomes NOT NULL.
	public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateSection_new` (`name` TEXT NOT NULL, `editionGuid` TEXT, `colour` TEXT, `logoUrl` TEXT, `sectionGuid` TEXT NOT NULL, `adverts` TEXT, PRIMARY KEY(`sectionGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
			// The copy fails if an old row has a NULL sectionGuid or two rows share one. For
			// example, two sections with different names but the same sectionGuid break the new
			// primary key.
			database.execSQL("INSERT INTO `TemplateSection_new` (name, editionGuid, colour, logoUrl, sectionGuid, adverts) SELECT name, editionGuid, colour, logoUrl, sectionGuid, adverts FROM `TemplateSection`");
			database.execSQL("ALTER TABLE `TemplateSection` RENAME TO `TemplateSection_old`");
			database.execSQL("ALTER TABLE `TemplateSection_new` RENAME TO `TemplateSection`");
			database.execSQL("DROP TABLE IF EXISTS `TemplateSection_old`");
			// The index is recreated only after the old table is dropped. The rename carries the
			// old index, still named index_TemplateSection_editionGuid, until that drop.
			database.execSQL("CREATE INDEX index_TemplateSection_editionGuid on `TemplateSection`(`editionGuid`)");
			database.execSQL("COMMIT;");
		}
	};
	// 15→16 rebuilds TemplateArticle with a new shortDescription column, which the copy leaves
	// NULL.
	public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			// Any error in the rebuild is printed and not rethrown, and the COMMIT after the catch
			// still runs.
			try {
				database.execSQL("CREATE TABLE IF NOT EXISTS `TemplateArticle_new` (`articleGuid` TEXT NOT NULL, `images` TEXT, `shareLink` TEXT, `description` TEXT, `videos` TEXT, `editionGuid` TEXT, `sectionName` TEXT, `descriptionNoScript` TEXT, `orderInSection` INTEGER NOT NULL, `dateCreated` TEXT, `articleTemplate` TEXT, `subHeadline` TEXT, `textDescription` TEXT, `shortHeadline` TEXT, `byline` TEXT, `headline` TEXT, `uniqueId` TEXT, `sectionColour` TEXT, `label` TEXT, `publishDatetime` TEXT, `author` TEXT, `dropcapsDisabled` INTEGER NOT NULL DEFAULT 0, `shortDescription` TEXT,PRIMARY KEY(`articleGuid`), FOREIGN KEY(`editionGuid`) REFERENCES `TemplateEdition`(`id`) ON DELETE CASCADE)");
				database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection,dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId,sectionColour, label, publishDatetime, author, dropcapsDisabled)SELECT articleGuid, images, shareLink, description, videos, editionGuid, sectionName, descriptionNoScript, orderInSection,dateCreated, articleTemplate, subHeadline, textDescription, shortHeadline, byline, headline, uniqueId,sectionColour, label, publishDatetime, author, dropcapsDisabled FROM `TemplateArticle`");
				database.execSQL("ALTER TABLE `TemplateArticle` RENAME TO `TemplateArticle_old`");
				database.execSQL("ALTER TABLE `TemplateArticle_new` RENAME TO `TemplateArticle`");
				database.execSQL("DROP TABLE IF EXISTS `TemplateArticle_old`");
				database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid on `TemplateArticle`(`editionGuid`)");
			} catch (Throwable e) {
				e.printStackTrace();
			}
			database.execSQL("COMMIT;");
		}
	};
	// 16→17 rebuilds TemplateArticle again, copying shortDescription as NULL, and adds
	// customArticleId to PopupPage and TemplatePage.
	public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("CREATE TABLE TemplateArticle_new (articleGuid TEXT NOT NULL PRIMARY KEY, images TEXT, author TEXT, shareLink TEXT, description TEXT, videos TEXT, shortDescription TEXT, label TEXT, editionGuid TEXT, dropcapsDisabled INTEGER NOT NULL DEFAULT 0, sectionName TEXT, descriptionNoScript TEXT, orderInSection INTEGER NOT NULL, dateCreated TEXT, articleTemplate TEXT, subHeadline TEXT, publishDatetime TEXT, textDescription TEXT, shortHeadline TEXT, byline TEXT, headline TEXT, uniqueId TEXT, sectionColour TEXT, FOREIGN KEY (editionGuid) REFERENCES TemplateEdition (id) ON DELETE CASCADE ON UPDATE NO ACTION)");
			// NULL AS shortDescription fills the new column with NULL and does not read the old
			// table's shortDescription at all.
			database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, author, shareLink, description, videos, shortDescription, label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour) SELECT articleGuid, images, author, shareLink, description, videos, NULL AS shortDescription, label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour FROM TemplateArticle");
			database.execSQL("DROP TABLE TemplateArticle");
			database.execSQL("ALTER TABLE TemplateArticle_new RENAME TO TemplateArticle");
			// customArticleId is added to each table only where PSUtils.isColumnExists reports it
			// absent.
			if(!PSUtils.isColumnExists(database,"PopupPage","customArticleId")){
				database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
			}
			if(!PSUtils.isColumnExists(database,"TemplatePage","customArticleId")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
			}
			database.execSQL("COMMIT;");
		}
	};
	// A second 16→17 step that changes tables in place instead of rebuilding. It adds
	// shortDescription and customArticleId only where they are missing and keeps every existing
	// TemplateArticle value.
	public static final Migration MIGRATION_16_17_THETIMES = new Migration(16, 17) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			Log.d("DBVERSIONINFO", "MIGRATION_16_17_EXAMPLEDAILY");
			logMigrationInfo(database,startVersion,endVersion);
			if(!PSUtils.isColumnExists(database,"TemplateArticle","shortDescription")){
				database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
			}
			if(!PSUtils.isColumnExists(database,"PopupPage","customArticleId")){
				database.execSQL("ALTER TABLE `PopupPage` ADD COLUMN customArticleId TEXT;");
			}
			if(!PSUtils.isColumnExists(database,"TemplatePage","customArticleId")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD COLUMN customArticleId TEXT;");
			}
			database.execSQL("COMMIT;");
		}
	};
	// 17→18 rebuilds TemplateArticle to add authoremail, which is always NULL after the copy.
	public static final Migration MIGRATION_17_18 = new Migration(17, 18) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("CREATE TABLE TemplateArticle_new (articleGuid TEXT NOT NULL, images TEXT, authoremail TEXT, author TEXT, shareLink TEXT, description TEXT, videos TEXT, shortDescription TEXT, label TEXT, editionGuid TEXT, dropcapsDisabled INTEGER NOT NULL DEFAULT 0, sectionName TEXT, descriptionNoScript TEXT, orderInSection INTEGER NOT NULL, dateCreated TEXT, articleTemplate TEXT, subHeadline TEXT, publishDatetime TEXT, textDescription TEXT, shortHeadline TEXT, byline TEXT, headline TEXT, uniqueId TEXT, sectionColour TEXT, PRIMARY KEY (articleGuid), FOREIGN KEY (editionGuid) REFERENCES TemplateEdition (id) ON DELETE CASCADE ON UPDATE NO ACTION)");
			// only copy shortDescription when the old table has it
			String shortDescriptionColumn;
			// The same string goes into both the insert list and the select list, so the two stay
			// aligned. Without the column both read "…videos, label, …" and the new
			// shortDescription is NULL; with it both read "…videos, shortDescription,label, …".
			if(!PSUtils.isColumnExists(database,"TemplateArticle","shortDescription")){
				shortDescriptionColumn = "";
			} else {
				shortDescriptionColumn = "shortDescription,";
			}
			database.execSQL("INSERT INTO TemplateArticle_new (articleGuid, images, authoremail, author, shareLink, description, videos, "
					+ shortDescriptionColumn
					+ "label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour) SELECT articleGuid, images, NULL AS authoremail, author, shareLink, description, videos, "
					+ shortDescriptionColumn
					+ "label, editionGuid, dropcapsDisabled, sectionName, descriptionNoScript, orderInSection, dateCreated, articleTemplate, subHeadline, publishDatetime, textDescription, shortHeadline, byline, headline, uniqueId, sectionColour FROM TemplateArticle");
			database.execSQL("DROP TABLE TemplateArticle");
			database.execSQL("ALTER TABLE TemplateArticle_new RENAME TO TemplateArticle");
			// Dropping TemplateArticle removed its indices, so the editionGuid index is recreated
			// on the renamed table.
			database.execSQL("CREATE INDEX index_TemplateArticle_editionGuid ON TemplateArticle (editionGuid);");
			database.execSQL("COMMIT;");
		}
	};
	// 18→19 adds four integer flags to TemplatePage. Each reads 0 on existing rows and is skipped
	// if already present.
	public static final Migration MIGRATION_18_19 = new Migration(18, 19) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			if(!PSUtils.isColumnExists(database,"TemplatePage","external")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD external INTEGER NOT NULL DEFAULT 0;");
			}
			if(!PSUtils.isColumnExists(database,"TemplatePage","interactive")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD interactive INTEGER NOT NULL DEFAULT 0;");
			}
			if(!PSUtils.isColumnExists(database,"TemplatePage","disableDoubleTap")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD disableDoubleTap INTEGER NOT NULL DEFAULT 0;");
			}
			if(!PSUtils.isColumnExists(database,"TemplatePage","disableLoadInAdvance")){
				database.execSQL("ALTER TABLE `TemplatePage` ADD disableLoadInAdvance INTEGER NOT NULL DEFAULT 0;");
			}
			database.execSQL("COMMIT;");
		}
	};
	// 19→20 adds shortDescription only where it is still missing, so a file at 19 ends with the
	// column whichever 16→17 step it went through.
	public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			if(!PSUtils.isColumnExists(database,"TemplateArticle","shortDescription")){
				database.execSQL("ALTER TABLE `TemplateArticle` ADD shortDescription TEXT;");
			}
			database.execSQL("COMMIT;");
		}
	};
	// 20→21 makes no schema change; it only logs, and Room then moves the version forward.
	public static final Migration MIGRATION_20_21 = new Migration(20, 21) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("BEGIN TRANSACTION;");
			logMigrationInfo(database,startVersion,endVersion);
			database.execSQL("COMMIT;");
		}
	};
	public static final Migration MIGRATION_21_22 = new Migration(21, 22) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			// From this step on, migrations log through logDatabaseInfo, so no from/to range is
			// printed.
			logDatabaseInfo(database);
			// An error here, such as an existing isPage0 column, is printed and not rethrown.
			// COMMIT is skipped in that case because it comes after the failing statement inside
			// the try.
			try {
				database.execSQL("BEGIN TRANSACTION;");
				database.execSQL("ALTER TABLE `TemplatePage` ADD isPage0 INTEGER NOT NULL DEFAULT 0;");
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	// 22→23 makes no schema change.
	public static final Migration MIGRATION_22_23 = new Migration(22, 23) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logDatabaseInfo(database);
			try {
				database.execSQL("BEGIN TRANSACTION;");
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	// 23→24 adds authorCredit to TemplateArticle only if PSUtils.isColumnExists reports it absent.
	public static final Migration MIGRATION_23_24 = new Migration(23, 24) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logDatabaseInfo(database);
			try {
				database.execSQL("BEGIN TRANSACTION;");
				if(!PSUtils.isColumnExists(database,"TemplateArticle","authorCredit")){
					database.execSQL("ALTER TABLE `TemplateArticle` ADD authorCredit TEXT;");
				}
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	// 24→25 adds advertType to TemplatePage without an existence check.
	public static final Migration MIGRATION_24_25 = new Migration(24, 25) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logDatabaseInfo(database);
			try {
				database.execSQL("BEGIN TRANSACTION;");
				database.execSQL("ALTER TABLE `TemplatePage` ADD advertType TEXT;");
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	// 25→26 adds downloadTime to both edition tables; existing editions read 0.
	public static final Migration MIGRATION_25_26 = new Migration(25, 26) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logDatabaseInfo(database);
			try {
				database.execSQL("BEGIN TRANSACTION;");
				database.execSQL("ALTER TABLE `ReaderEdition` ADD COLUMN `downloadTime` INTEGER NOT NULL DEFAULT 0;");
				database.execSQL("ALTER TABLE `TemplateEdition` ADD COLUMN `downloadTime` INTEGER NOT NULL DEFAULT 0;");
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	};
	// 26→27 rebuilds TemplatePage with its columns in alphabetical order and DEFAULT 0 on the
	// integer flags, copying values by position.
	public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
			logDatabaseInfo(database);
			try {
				database.execSQL("BEGIN TRANSACTION;");
				// The insert below has no column list, so the SELECT built next must yield exactly
				// these 55 values in this order.
				database.execSQL("CREATE TABLE IF NOT EXISTS `TemplatePage_new` (`advertType` TEXT, `appendToUrl` TEXT, `articles` TEXT, `author` TEXT, `contentDir` TEXT, `contentType` TEXT, `customArticleId` TEXT, `customUniqueId` TEXT, `disableDoubleTap` INTEGER NOT NULL DEFAULT 0, `disableLoadInAdvance` INTEGER NOT NULL DEFAULT 0, `displayName` TEXT, `editionGuid` TEXT, `external` INTEGER NOT NULL DEFAULT 0, `fileName` TEXT, `id` TEXT NOT NULL, `interactive` INTEGER NOT NULL DEFAULT 0, `iosPid` TEXT, `isBookmarked` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `isEncrypted` INTEGER NOT NULL, `isFromZip` INTEGER NOT NULL, `isFullPage` INTEGER NOT NULL, `isPage0` INTEGER NOT NULL DEFAULT 0, `isSectionPage` TEXT, `key` TEXT, `lastModified` INTEGER NOT NULL, `level` TEXT, `loadedSafely` INTEGER NOT NULL, `mAdverts` TEXT, `mHyperlinks` TEXT, `mPuzzles` TEXT, `mediaObjects` TEXT, `mediaObjectsFileName` TEXT, `mediaObjectsUrl` TEXT, `name` TEXT, `orderBy` INTEGER NOT NULL, `originalTemplateName` TEXT, `pageCount` INTEGER NOT NULL, `pageFileName` TEXT, `pageNum` INTEGER NOT NULL, `pageType` TEXT, `parentPage` INTEGER NOT NULL, `platformId` INTEGER NOT NULL, `preview` INTEGER NOT NULL, `pullout` INTEGER NOT NULL DEFAULT 0, `section` TEXT, `sectionColour` TEXT, `suggestDoublePageMode` INTEGER NOT NULL, `templateName` TEXT, `thumbnailFileName` TEXT, `thumbnailUrl` TEXT, `thumbsPageId` TEXT, `uniqueId` TEXT, `url` TEXT, `viewId` TEXT, PRIMARY KEY(`id`))");
				// columns missing in the old table are filled with 0
				String columns;
				// Six optional flags are checked in turn: disableDoubleTap, disableLoadInAdvance,
				// external, interactive, isPage0 and pullout. The string grows in table order. For
				// example, an old table with every flag except isPage0 yields "… `isFullPage`, 0
				// AS `isPage0`, `isSectionPage`, …".
				if(PSUtils.isColumnExists(database,"TemplatePage","disableDoubleTap")){
					columns = "`advertType`, `appendToUrl`, `articles`, `author`, `contentDir`, `contentType`, `customArticleId`, `customUniqueId`, `disableDoubleTap`, ";
				} else {
					columns = "`advertType`, `appendToUrl`, `articles`, `author`, `contentDir`, `contentType`, `customArticleId`, `customUniqueId`, 0 AS `disableDoubleTap`, ";
				}
				// The ternary only chooses the flag's fragment. The fixed column names after it
				// are appended either way, which keeps the list in step with the new table.
				columns = (PSUtils.isColumnExists(database,"TemplatePage","disableLoadInAdvance")
						? columns.concat("`disableLoadInAdvance`, ") : columns.concat("0 AS `disableLoadInAdvance`, "))
						+ "`displayName`, `editionGuid`, ";
				columns = (PSUtils.isColumnExists(database,"TemplatePage","external") ? columns + "`external`, "
						: columns + "0 AS `external`, ") + "`fileName`, `id`, ";
				columns = (PSUtils.isColumnExists(database,"TemplatePage","interactive") ? columns + "`interactive`, "
						: columns + "0 AS `interactive`, ")
						+ "`iosPid`, `isBookmarked`, `isDownloaded`, `isEncrypted`, `isFromZip`, `isFullPage`, ";
				columns = (PSUtils.isColumnExists(database,"TemplatePage","isPage0") ? columns + "`isPage0`, "
						: columns + "0 AS `isPage0`, ")
						+ "`isSectionPage`, `key`, `lastModified`, `level`, `loadedSafely`, `mAdverts`, `mHyperlinks`, `mPuzzles`, `mediaObjects`, `mediaObjectsFileName`, `mediaObjectsUrl`, `name`, `orderBy`, `originalTemplateName`, `pageCount`, `pageFileName`, `pageNum`, `pageType`, `parentPage`, `platformId`, `preview`, ";
				// The last fragment ends without a trailing comma, so the list closes directly
				// before FROM.
				columns = (PSUtils.isColumnExists(database,"TemplatePage","pullout") ? columns + "`pullout`, "
						: columns + "0 AS `pullout`, ")
						+ "`section`, `sectionColour`, `suggestDoublePageMode`, `templateName`, `thumbnailFileName`, `thumbnailUrl`, `thumbsPageId`, `uniqueId`, `url`, `viewId`";
				// Apart from the six checked flags, the other 49 columns are named directly, so
				// every one of them must exist in the old TemplatePage or this INSERT fails.
				database.execSQL("INSERT INTO `TemplatePage_new` SELECT " + columns + " FROM `TemplatePage`");
				// The DROP runs only after the copy has succeeded, so a failure during the copy
				// leaves the original table in place.
				database.execSQL("DROP TABLE `TemplatePage`");
				database.execSQL("ALTER TABLE `TemplatePage_new` RENAME TO `TemplatePage`");
				database.execSQL("COMMIT;");
			} catch (Throwable e) {
				// On any failure the stack trace is printed and ROLLBACK undoes the statements
				// since BEGIN. The error is not rethrown.
				e.printStackTrace();
				database.execSQL("ROLLBACK;");
			}
		}
	};

}
