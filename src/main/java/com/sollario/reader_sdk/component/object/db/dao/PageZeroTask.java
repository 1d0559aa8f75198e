package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.PageZero;

import kotlin.jvm.functions.Function1;

/**
 * Runs one PageZeroDao_Impl write for a single PageZero on the SQLiteConnection passed to invoke.
 */
public final class PageZeroTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final PageZero pageZero;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // There are five codes: 0 insert, 1 update, 2 delete and 3 upsert. Any other value,
        // including a negative one, replaces.
        switch (this.operation) {
            case 0:
                return PageZeroDao_Impl.insertPageZero(this.dao, this.pageZero, (SQLiteConnection) p0);
            case 1:
                return PageZeroDao_Impl.updatePageZero(this.dao, this.pageZero, (SQLiteConnection) p0);
            case 2:
                return PageZeroDao_Impl.deletePageZero(this.dao, this.pageZero, (SQLiteConnection) p0);
            case 3:
                return PageZeroDao_Impl.upsertPageZero(this.dao, this.pageZero, (SQLiteConnection) p0);
            default:
                return PageZeroDao_Impl.replacePageZero(this.dao, this.pageZero, (SQLiteConnection) p0);
        }
    }

    public PageZeroTask(PageZeroDao_Impl pageZeroDao_Impl, PageZero pageZero, int i) {
        this.operation = i;
        this.dao = pageZeroDao_Impl;
        this.pageZero = pageZero;
    }
}
