/*
 * Holds back a PageZeroDao_Impl write over a list of pages until invoke, which ignores its
 * argument and picks the DAO call from the operation code.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageZeroListTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Code 3 upserts, while 1 and any value outside 0 to 3, say 7, both replace; only code 0
        // returns the insert result instead of Unit.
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

    public PageZeroListTask(PageZeroDao_Impl pageZeroDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = pageZeroDao_Impl;
        this.items = list;
    }
}
