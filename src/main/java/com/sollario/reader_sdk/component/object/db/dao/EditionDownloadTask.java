/*
 * Binds one DownloadEntry and an EditionDao_Impl to an operation code, so a Function1 caller can
 * run the chosen edition write later through invoke. The argument given to invoke is ignored. Only
 * code 0 hands back the DAO's insert result; the other codes return Unit.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.DownloadEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Wraps one edition DAO call on a single DownloadEntry; the DAO method opens its own transaction.
 */
public final class EditionDownloadTask implements Function1 {
    public final EditionDao_Impl dao;
    public final DownloadEntry entry;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0, 1 and 2 insert, replace and delete; any other value, such as 3 or -1, upserts.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.entry);
            case 1:
                this.dao.replace(this.entry);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.entry);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.entry);
                return Unit.INSTANCE;
        }
    }

    public EditionDownloadTask(EditionDao_Impl editionDao_Impl, DownloadEntry downloadEntry, int operation) {
        this.operation = operation;
        this.dao = editionDao_Impl;
        this.entry = downloadEntry;
    }
}
