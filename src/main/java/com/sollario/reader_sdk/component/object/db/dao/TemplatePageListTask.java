package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * invoke receives the SQLiteConnection as obj and calls one TemplatePageDao_Impl static entry
 * point.
 */
public final class TemplatePageListTask implements Function1 {
    // Selects which page-list operation invoke runs.
    public final int kind;
    public final TemplatePageDao_Impl dao;
    public final List list;

    public TemplatePageListTask(TemplatePageDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 to 3 have their own cases. Kind 4 and every other value reach upsert, so a new
        // operation needs its own case above default.
        switch (this.kind) {
            case 0:
                return TemplatePageDao_Impl.insertPageListReturningIds(this.dao, this.list, (SQLiteConnection) obj);
            case 1:
                return TemplatePageDao_Impl.insertPageListWithConnection(this.dao, this.list, (SQLiteConnection) obj);
            case 2:
                return TemplatePageDao_Impl.replacePageListWithConnection(this.dao, this.list, (SQLiteConnection) obj);
            case 3:
                return TemplatePageDao_Impl.deletePageListWithConnection(this.dao, this.list, (SQLiteConnection) obj);
            default:
                return TemplatePageDao_Impl.upsertPageListWithConnection(this.dao, this.list, (SQLiteConnection) obj);
        }
    }
}
