package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;

import kotlin.jvm.functions.Function1;

/**
 * Wraps one edition DAO call on a single DownloadEntry. The connection it runs on is supplied only
 * when invoke is called.
 */
public final class EditionDownloadTask implements Function1 {
    public final EditionDao_Impl dao;
    public final DownloadEntry entry;
    // Selects which DAO operation this task runs.
    public final int operation;

    /**
     * The argument must be a SQLiteConnection; anything else throws ClassCastException at the
     * cast.
     */
    @Override
    public final Object invoke(Object p0) {
        // Codes 0, 1 and 2 pick insert, update and delete. Every other value, negatives included,
        // falls through to upsert.
        switch (this.operation) {
            case 0:
                return EditionDao_Impl.insertEntry(this.dao, this.entry, (SQLiteConnection) p0);
            case 1:
                return EditionDao_Impl.updateEntry(this.dao, this.entry, (SQLiteConnection) p0);
            case 2:
                return EditionDao_Impl.deleteEntry(this.dao, this.entry, (SQLiteConnection) p0);
            default:
                return EditionDao_Impl.upsertEntry(this.dao, this.entry, (SQLiteConnection) p0);
        }
    }

    public EditionDownloadTask(EditionDao_Impl editionDao_Impl, DownloadEntry downloadEntry, int i) {
        this.operation = i;
        this.dao = editionDao_Impl;
        this.entry = downloadEntry;
    }
}
