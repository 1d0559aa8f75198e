/*
 * Runs one pullout write through the DAO when invoke is called. The invoke argument is not used,
 * and the result is the insert result for code 0 and Unit otherwise.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds one TemplatePullout to a TemplatePulloutDao_Impl call chosen by operation.
 */
public final class TemplatePulloutTask implements Function1 {
    public final TemplatePulloutDao_Impl dao;
    public final TemplatePullout pullout;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // Unlike the page tasks, codes past 2 upsert rather than replace, so 3 and 8 both reach
        // upsert.
        switch (this.operation) {
            case 0:
                return this.dao.insert(this.pullout);
            case 1:
                this.dao.replace(this.pullout);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.pullout);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.pullout);
                return Unit.INSTANCE;
        }
    }

    /**
     * All three values are stored unchanged and stay fixed for the task's life, so each invoke
     * repeats the same call.
     */
    public TemplatePulloutTask(TemplatePulloutDao_Impl templatePulloutDao_Impl, TemplatePullout templatePullout, int operation) {
        this.operation = operation;
        this.dao = templatePulloutDao_Impl;
        this.pullout = templatePullout;
    }
}
