/*
 * Keeps cached download metadata in a Room database whose single table is CachedObject, at schema
 * version 3, and shares one instance across the process. initDb builds the database on first use
 * through create. create registers the 1→2 and 2→3 migrations, so older database files are
 * upgraded rather than rejected. getInstance only returns the stored instance.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sollario.reader_sdk.component.downloads2.cache.CacheDao;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

@Database(entities = CachedObject.class, version = 3)
@TypeConverters
public abstract class CacheDatabase extends RoomDatabase {

    /**
     * Shared instance, written only by create. It is null until initDb or create has run at least
     * once.
     */
    private static volatile CacheDatabase instance = null;

    private static final String DB_NAME = "cacheDatabase.db";

    /**
     * Builds the database only while instance is still null. Any later call returns the existing
     * database and ignores the context passed in.
     */
    public static CacheDatabase initDb(Context context) {
        if (instance == null) {
            instance = create(context);
        }

        return instance;
    }

    public abstract CacheDao cacheDao();

    /**
     * Always builds a new database and replaces instance, even when one already exists. The
     * migrations must be registered here, or Room cannot open a version 1 or 2 file as version 3.
     */
    public static CacheDatabase create(final Context context) {
        Builder builder = Room.databaseBuilder(context, CacheDatabase.class, DB_NAME);

        builder.addMigrations(MIGRATION_1_2, MIGRATION_2_3);

        instance = (CacheDatabase) builder.build();
        return instance;
    }

    /**
     * Rebuilds the table through copy, rename and drop. SELECT * fills the new table by column
     * position, so the old table must already have these 16 columns in this order.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `CachedObject_new` (`etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, `dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL DEFAULT -1, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, PRIMARY KEY(`key`))");

            database.execSQL("INSERT INTO `CachedObject_new` SELECT * FROM `CachedObject`");

            database.execSQL("ALTER TABLE `CachedObject` RENAME TO `CachedObject_old`");

            database.execSQL("ALTER TABLE `CachedObject_new` RENAME TO `CachedObject`");

            database.execSQL("DROP TABLE IF EXISTS `CachedObject_old`");

            database.execSQL("COMMIT;");
        }
    };

    /**
     * Runs the same rebuild as the 1→2 migration. A version 1 file is upgraded through 1→2 and
     * then 2→3, so it is rebuilt twice in a row.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("BEGIN TRANSACTION;");

            database.execSQL("CREATE TABLE IF NOT EXISTS `CachedObject_new` (`etag` TEXT, `serverDate` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, `softTtl` INTEGER NOT NULL, `responseHeaders` TEXT, `allResponseHeaders` TEXT, `dirPath` TEXT, `filename` TEXT, `androidDownloadId` INTEGER NOT NULL DEFAULT -1, `key` TEXT NOT NULL, `type` TEXT, `url` TEXT, `hashedUrl` TEXT, `isFromCache` INTEGER NOT NULL, `isFromZip;` INTEGER NOT NULL, PRIMARY KEY(`key`))");

            database.execSQL("INSERT INTO `CachedObject_new` SELECT * FROM `CachedObject`");

            database.execSQL("ALTER TABLE `CachedObject` RENAME TO `CachedObject_old`");

            database.execSQL("ALTER TABLE `CachedObject_new` RENAME TO `CachedObject`");

            database.execSQL("DROP TABLE IF EXISTS `CachedObject_old`");

            database.execSQL("COMMIT;");
        }
    };

    /**
     * Only reads the shared field. It returns null if initDb or create has not run yet, and never
     * builds a database itself.
     */
    public static synchronized CacheDatabase getInstance() {
        return instance;
    }

}
