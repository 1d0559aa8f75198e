/*
 * Bundles a DAO, a list of editions and an operation code into a Kotlin Function1, so a batch
 * insert, replace, delete or upsert runs when the function is invoked. The argument passed to
 * invoke is not used.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one batch DAO operation on the captured edition list.
 */
public final class ReaderEditionListFunction implements Function1 {
    public final int operation;
    public final ReaderEditionDao_Impl dao;
    public final List list;

    public ReaderEditionListFunction(ReaderEditionDao_Impl readerEditionDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = readerEditionDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Insert alone passes the DAO's result back; codes 1 and 2 and any other value
                // return Unit.
                return this.dao.insert(this.list);
            case 1:
                this.dao.replace(this.list);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.list);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.list);
                return Unit.INSTANCE;
        }
    }
}
