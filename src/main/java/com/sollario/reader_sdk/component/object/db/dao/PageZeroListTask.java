package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * List form of PageZeroTask with the same five DAO paths. The list reference is passed to the DAO
 * as given.
 */
public final class PageZeroListTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // This dispatcher has five paths: 3 is upsert, and any other unmatched code, negatives
        // included, goes to replacePageZeros.
        switch (this.operation) {
            case 0:
                return PageZeroDao_Impl.insertPageZeros(this.dao, this.items, (SQLiteConnection) p0);
            case 1:
                return PageZeroDao_Impl.updatePageZeros(this.dao, this.items, (SQLiteConnection) p0);
            case 2:
                return PageZeroDao_Impl.deletePageZeros(this.dao, this.items, (SQLiteConnection) p0);
            case 3:
                return PageZeroDao_Impl.upsertPageZeros(this.dao, this.items, (SQLiteConnection) p0);
            default:
                return PageZeroDao_Impl.replacePageZeros(this.dao, this.items, (SQLiteConnection) p0);
        }
    }

    public PageZeroListTask(PageZeroDao_Impl pageZeroDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = pageZeroDao_Impl;
        this.items = list;
    }
}
