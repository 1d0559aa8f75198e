package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Applies one batch DAO operation to the captured template edition list, using the connection
 * given to invoke.
 */
public final class TemplateEditionListFunction implements Function1 {
    public final int operation;
    public final TemplateEditionDao_Impl dao;
    public final List list;

    public TemplateEditionListFunction(TemplateEditionDao_Impl templateEditionDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = templateEditionDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Codes 0 to 2 insert, update and delete. Any other code falls through to upsert rather
        // than being rejected.
        switch (this.operation) {
            case 0:
                return TemplateEditionDao_Impl.insertTemplateEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return TemplateEditionDao_Impl.updateTemplateEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 2:
                return TemplateEditionDao_Impl.deleteTemplateEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return TemplateEditionDao_Impl.upsertTemplateEditionsOnConnection(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
