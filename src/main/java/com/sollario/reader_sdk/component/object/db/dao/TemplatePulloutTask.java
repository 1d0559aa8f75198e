package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import kotlin.jvm.functions.Function1;

/**
 * Binds one TemplatePullout to a TemplatePulloutDao_Impl call chosen by operation. The connection
 * is supplied only at invoke time.
 */
public final class TemplatePulloutTask implements Function1 {
    public final TemplatePulloutDao_Impl dao;
    public final TemplatePullout pullout;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // 0 inserts, 1 updates and 2 deletes. Any other value takes the upsert path, so an
        // unexpected code does not throw.
        switch (this.operation) {
            case 0:
                return TemplatePulloutDao_Impl.insertTemplatePullout(this.dao, this.pullout, (SQLiteConnection) p0);
            case 1:
                return TemplatePulloutDao_Impl.updateTemplatePullout(this.dao, this.pullout, (SQLiteConnection) p0);
            case 2:
                return TemplatePulloutDao_Impl.deleteTemplatePullout(this.dao, this.pullout, (SQLiteConnection) p0);
            default:
                return TemplatePulloutDao_Impl.upsertTemplatePullout(this.dao, this.pullout, (SQLiteConnection) p0);
        }
    }

    public TemplatePulloutTask(TemplatePulloutDao_Impl templatePulloutDao_Impl, TemplatePullout templatePullout, int i) {
        this.operation = i;
        this.dao = templatePulloutDao_Impl;
        this.pullout = templatePullout;
    }
}
