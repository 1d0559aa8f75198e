/*
 * Holds one PageZero, its DAO and an operation code, and runs the matching PageZeroDao_Impl write
 * when invoke is called; the invoke argument plays no part.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.PageZero;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one PageZeroDao_Impl write for a single PageZero; the DAO method opens its own transaction.
 */
public final class PageZeroTask implements Function1 {
    public final PageZeroDao_Impl dao;
    public final PageZero pageZero;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Unlike the edition tasks, an unknown code falls back to replace rather than upsert, so
        // code 5 runs the same call as code 1. Only code 0 passes back the insert result.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.pageZero);
            case 1:
                this.dao.replace(this.pageZero);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.pageZero);
                return Unit.INSTANCE;
            case 3:
                this.dao.upsert(this.pageZero);
                return Unit.INSTANCE;
            default:
                this.dao.replace(this.pageZero);
                return Unit.INSTANCE;
        }
    }

    public PageZeroTask(PageZeroDao_Impl pageZeroDao_Impl, PageZero pageZero, int operation) {
        this.operation = operation;
        this.dao = pageZeroDao_Impl;
        this.pageZero = pageZero;
    }
}
