package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.ReaderPage;

import kotlin.jvm.functions.Function1;

/**
 * Runs one DAO operation on a single captured page. Unlike the edition functions, it has five
 * operations, with replace added.
 */
public final class ReaderPageEntityFunction implements Function1 {
    public final int operation;
    public final ReaderPageDao_Impl dao;
    public final ReaderPage page;

    public ReaderPageEntityFunction(ReaderPageDao_Impl readerPageDao_Impl, ReaderPage readerPage, int i) {
        this.operation = i;
        this.dao = readerPageDao_Impl;
        this.page = readerPage;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Code 3 upserts. Replace is reached only by 4 or another unmatched code, so passing 3
        // when replace is wanted gives an upsert instead.
        switch (this.operation) {
            case 0:
                return ReaderPageDao_Impl.insertPageOnConnection(this.dao, this.page, (SQLiteConnection) connection);
            case 1:
                return ReaderPageDao_Impl.updatePageOnConnection(this.dao, this.page, (SQLiteConnection) connection);
            case 2:
                return ReaderPageDao_Impl.deletePageOnConnection(this.dao, this.page, (SQLiteConnection) connection);
            case 3:
                return ReaderPageDao_Impl.upsertPageOnConnection(this.dao, this.page, (SQLiteConnection) connection);
            default:
                return ReaderPageDao_Impl.replacePageOnConnection(this.dao, this.page, (SQLiteConnection) connection);
        }
    }
}
