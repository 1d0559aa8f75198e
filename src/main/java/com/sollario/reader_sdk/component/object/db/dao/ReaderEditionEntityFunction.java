/*
 * Wraps one ReaderEdition and an operation code so that a single DAO call can be passed on as a
 * Kotlin Function1. The connection argument of invoke is ignored, and the DAO is called directly.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReaderEditionEntityFunction implements Function1 {
    public final int operation;
    public final ReaderEditionDao_Impl dao;
    public final ReaderEdition edition;

    public ReaderEditionEntityFunction(ReaderEditionDao_Impl readerEditionDao_Impl, ReaderEdition readerEdition, int operation) {
        this.operation = operation;
        this.dao = readerEditionDao_Impl;
        this.edition = readerEdition;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Only insert returns the DAO's own result; the other branches return Unit, and
                // any code other than 0 to 2 upserts.
                return this.dao.insert(this.edition);
            case 1:
                this.dao.replace(this.edition);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.edition);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.edition);
                return Unit.INSTANCE;
        }
    }
}
