/*
 * Runs a PopupPageDao_Impl write over a captured list of popup pages when invoke is called,
 * choosing the call by operation code and ignoring the invoke argument.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PopupPageListTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Code 0 returns the insert result; 1 replaces, 2 deletes, 3 upserts, and any other code
        // replaces again, each of these returning Unit.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.items);
            case 1:
                this.dao.replace(this.items);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.items);
                return Unit.INSTANCE;
            case 3:
                this.dao.upsert(this.items);
                return Unit.INSTANCE;
            default:
                this.dao.replace(this.items);
                return Unit.INSTANCE;
        }
    }

    public PopupPageListTask(PopupPageDao_Impl popupPageDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = popupPageDao_Impl;
        this.items = list;
    }
}
