/*
 * Lets a batch write over a list of template articles travel as a Kotlin Function1. The operation
 * code is chosen when the function is built and the DAO is called when it is invoked; the
 * connection argument goes unused.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one batch DAO operation on the captured article list.
 */
public final class TemplateArticleListFunction implements Function1 {
    public final int operation;
    public final TemplateArticleDao_Impl dao;
    public final List list;

    public TemplateArticleListFunction(TemplateArticleDao_Impl templateArticleDao_Impl, List list, int operation) {
        this.operation = operation;
        this.dao = templateArticleDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Only this branch hands back the DAO's result; the others return Unit, and
                // unknown codes upsert.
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
