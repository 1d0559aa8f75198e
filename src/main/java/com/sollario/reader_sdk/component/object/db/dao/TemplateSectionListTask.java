package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * List form of TemplateSectionTask. The list reference is stored as given and read only when
 * invoke runs.
 */
public final class TemplateSectionListTask implements Function1 {
    public final TemplateSectionDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Codes 0, 1 and 2 are matched explicitly; every other int runs upsertTemplateSections.
        switch (this.operation) {
            case 0:
                return TemplateSectionDao_Impl.insertTemplateSections(this.dao, this.items, (SQLiteConnection) p0);
            case 1:
                return TemplateSectionDao_Impl.updateTemplateSections(this.dao, this.items, (SQLiteConnection) p0);
            case 2:
                return TemplateSectionDao_Impl.deleteTemplateSections(this.dao, this.items, (SQLiteConnection) p0);
            default:
                return TemplateSectionDao_Impl.upsertTemplateSections(this.dao, this.items, (SQLiteConnection) p0);
        }
    }

    public TemplateSectionListTask(TemplateSectionDao_Impl templateSectionDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = templateSectionDao_Impl;
        this.items = list;
    }
}
