/*
 * Uses the same dispatch as the single-entry edition task, but passes a list of entries whole to
 * the EditionDao_Impl list overloads; invoke ignores its argument.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditionListTask implements Function1 {
    public final EditionDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Code 0 returns the insert result; 1 replaces, 2 deletes and every other value upserts,
        // and each of those three returns Unit.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.items);
            case 1:
                this.dao.replace(this.items);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.items);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.items);
                return Unit.INSTANCE;
        }
    }

    public EditionListTask(EditionDao_Impl editionDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = editionDao_Impl;
        this.items = list;
    }
}
