/*
 * Packages a template edition list, its DAO and an operation code as a Kotlin Function1, so the
 * batch write runs only when invoke is called. The invoke argument is not used.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applies one batch DAO operation to the captured template edition list.
 */
public final class TemplateEditionListFunction implements Function1 {
    public final int operation;
    public final TemplateEditionDao_Impl dao;
    public final List list;

    public TemplateEditionListFunction(TemplateEditionDao_Impl templateEditionDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = templateEditionDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Insert returns what the DAO gives back; the other branches return Unit, and
                // codes above 2 or below 0 upsert.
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
