package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;
import com.sollario.reader_sdk.component.object.db.dao.EditionDao;

/**
 * Room database of edition downloads (DownloadEntry, schema version 5); the generated
 * EditionDatabase_Impl opens it.
 */
@Database(entities = DownloadEntry.class, version = 5)
public abstract class EditionDatabase extends RoomDatabase {

    // create sets this and getInstance reads it; it stays null until create has run.
    private static volatile EditionDatabase instance;
    private static final String DB_NAME = "editionDatabase.db";

    /** Builds the database in editionDatabase.db and stores it as the shared instance. */
    public static EditionDatabase create(final Context context) {
        instance = Room.databaseBuilder(context, EditionDatabase.class, DB_NAME).build();
        return instance;
    }

    // Returns null until create has been called.
    public static synchronized EditionDatabase getInstance() {
        return instance;
    }

    public abstract EditionDao editionDao();
}
