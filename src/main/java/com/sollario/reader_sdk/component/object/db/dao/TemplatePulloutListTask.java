/*
 * Holds back a TemplatePulloutDao_Impl write over a list of pullouts until invoke, which ignores
 * its argument and picks the DAO call by operation code.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TemplatePulloutListTask implements Function1 {
    public final TemplatePulloutDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Code 0 returns the insert result; 1 replaces, 2 deletes, and any other value, 3
        // included, upserts, and each of these three returns Unit.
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

    public TemplatePulloutListTask(TemplatePulloutDao_Impl templatePulloutDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = templatePulloutDao_Impl;
        this.items = list;
    }
}
