/*
 * Runs a TemplateSectionDao_Impl list write on the SQLiteConnection passed to invoke, through
 * static DAO helpers that take the DAO, the list and the connection. For every code the helper's
 * own return value is handed back, rather than Unit as in the other list tasks.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TemplateSectionListTask implements Function1 {
    public final TemplateSectionDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    /**
     * An argument that is not a SQLiteConnection throws ClassCastException before any helper runs.
     */
    @Override
    public final Object invoke(Object p0) {
        // The codes follow TemplateSectionDao_Impl's callers: 0 inserts, 1 upserts, 2 deletes and
        // 3 (or any other value) replaces.
        switch (this.operation) {
            case 0:
                return TemplateSectionDao_Impl.insertSectionList(this.dao, this.items, (SQLiteConnection) p0);
            case 1:
                return TemplateSectionDao_Impl.upsertSectionList(this.dao, this.items, (SQLiteConnection) p0);
            case 2:
                return TemplateSectionDao_Impl.deleteSectionList(this.dao, this.items, (SQLiteConnection) p0);
            default:
                return TemplateSectionDao_Impl.replaceSectionList(this.dao, this.items, (SQLiteConnection) p0);
        }
    }

    /**
     * These codes differ from those of TemplateSectionTask, where 0 deletes, so pass the code
     * meant for this class.
     */
    public TemplateSectionListTask(TemplateSectionDao_Impl templateSectionDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = templateSectionDao_Impl;
        this.items = list;
    }
}
