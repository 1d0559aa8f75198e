package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import kotlin.jvm.functions.Function1;

/**
 * Runs one DAO operation for the single captured template edition. It uses the connection passed
 * to invoke, which must be an SQLiteConnection.
 */
public final class TemplateEditionEntityFunction implements Function1 {
    public final int operation;
    public final TemplateEditionDao_Impl dao;
    public final TemplateEdition edition;

    public TemplateEditionEntityFunction(TemplateEditionDao_Impl templateEditionDao_Impl, TemplateEdition templateEdition, int i) {
        this.operation = i;
        this.dao = templateEditionDao_Impl;
        this.edition = templateEdition;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // 0 inserts, 1 updates and 2 deletes. All other codes, including negative ones, upsert the
        // edition.
        switch (this.operation) {
            case 0:
                return TemplateEditionDao_Impl.insertTemplateEditionOnConnection(this.dao, this.edition, (SQLiteConnection) connection);
            case 1:
                return TemplateEditionDao_Impl.updateTemplateEditionOnConnection(this.dao, this.edition, (SQLiteConnection) connection);
            case 2:
                return TemplateEditionDao_Impl.deleteTemplateEditionOnConnection(this.dao, this.edition, (SQLiteConnection) connection);
            default:
                return TemplateEditionDao_Impl.upsertTemplateEditionOnConnection(this.dao, this.edition, (SQLiteConnection) connection);
        }
    }
}
