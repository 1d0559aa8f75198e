package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs one batch DAO operation on the captured article list, with the connection supplied to
 * invoke.
 */
public final class TemplateArticleListFunction implements Function1 {
    public final int operation;
    public final TemplateArticleDao_Impl dao;
    public final List list;

    public TemplateArticleListFunction(TemplateArticleDao_Impl templateArticleDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = templateArticleDao_Impl;
        this.list = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        // Codes 0, 1 and 2 insert, update and delete. Any other value, even an unintended one,
        // upserts the whole list.
        switch (this.operation) {
            case 0:
                return TemplateArticleDao_Impl.insertArticlesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 1:
                return TemplateArticleDao_Impl.updateArticlesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            case 2:
                return TemplateArticleDao_Impl.deleteArticlesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
            default:
                return TemplateArticleDao_Impl.upsertArticlesOnConnection(this.dao, this.list, (SQLiteConnection) connection);
        }
    }
}
