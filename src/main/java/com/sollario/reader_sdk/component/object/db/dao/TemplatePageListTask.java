/*
 * Holds a TemplatePageDao_Impl and a page list, and when invoked applies one list operation
 * through that dao's public methods. No branch reads the invoke argument.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * invoke runs one TemplatePageDao_Impl page-list operation.
 */
public final class TemplatePageListTask implements Function1 {
    // Selects which page-list operation invoke runs.
    public final int kind;
    public final TemplatePageDao_Impl dao;
    public final List list;

    public TemplatePageListTask(TemplatePageDao_Impl dao, List list, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 inserts and returns the dao's result, 1 calls insertPages, 2 replaces, 3 deletes,
        // and 4 or any unlisted value upserts. The void calls return Unit.INSTANCE so each branch
        // returns an object, as Function1 requires.
        switch (this.kind) {
            case 0:
                return this.dao.insert(this.list);
            case 1:
                this.dao.insertPages(this.list);
                return Unit.INSTANCE;
            case 2:
                this.dao.replace(this.list);
                return Unit.INSTANCE;
            case 3:
                this.dao.delete(this.list);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.list);
                return Unit.INSTANCE;
        }
    }
}
