/*
 * Binds one PopupPage to a PopupPageDao_Impl write selected by an operation code, run when invoke
 * is called with an argument it ignores.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.PopupPage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one PopupPageDao_Impl write for a single PopupPage; the DAO method opens its own
 * transaction.
 */
public final class PopupPageTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final PopupPage popupPage;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Code 3 upserts; 1 and any code outside 0 to 3, such as 9, replace. Code 0 alone returns
        // the DAO insert result, and the rest return Unit.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.popupPage);
            case 1:
                this.dao.replace(this.popupPage);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.popupPage);
                return Unit.INSTANCE;
            case 3:
                this.dao.upsert(this.popupPage);
                return Unit.INSTANCE;
            default:
                this.dao.replace(this.popupPage);
                return Unit.INSTANCE;
        }
    }

    /**
     * The fields are set once here and never changed, so invoking the task twice repeats the same
     * write on the same page.
     */
    public PopupPageTask(PopupPageDao_Impl popupPageDao_Impl, PopupPage popupPage, int operation) {
        this.operation = operation;
        this.dao = popupPageDao_Impl;
        this.popupPage = popupPage;
    }
}
