/*
 * Captures a TemplateArticle and its DAO behind an operation code, so that one write can be handed
 * on as a Kotlin Function1. Its invoke ignores its argument and calls the DAO itself.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.template.TemplateArticle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TemplateArticleEntityFunction implements Function1 {
    public final int operation;
    public final TemplateArticleDao_Impl dao;
    public final TemplateArticle article;

    public TemplateArticleEntityFunction(TemplateArticleDao_Impl templateArticleDao_Impl, TemplateArticle templateArticle, int operation) {
        this.operation = operation;
        this.dao = templateArticleDao_Impl;
        this.article = templateArticle;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // Insert returns the DAO's result; replace, delete and upsert return Unit, and
                // every code other than 0, 1 or 2 upserts.
                return this.dao.insert(this.article);
            case 1:
                this.dao.replace(this.article);
                return Unit.INSTANCE;
            case 2:
                this.dao.delete(this.article);
                return Unit.INSTANCE;
            default:
                this.dao.upsert(this.article);
                return Unit.INSTANCE;
        }
    }
}
