/*
 * Holds a TemplatePageDao_Impl and one TemplatePage, and when invoked applies a single-page
 * operation through the dao's public methods. The invoke argument is ignored.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TemplatePageTask implements Function1 {
    // Selects which single-page operation invoke runs.
    public final int kind;
    public final TemplatePageDao_Impl dao;
    public final TemplatePage page;

    public TemplatePageTask(TemplatePageDao_Impl dao, TemplatePage templatePage, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.page = templatePage;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 deletes, 1 calls upsertPage, 2 inserts and returns the dao's result, 3 replaces,
        // and 4 or any unlisted value calls upsert. Kinds 1 and 4 reach two different dao methods.
        switch (this.kind) {
            case 0: {
                TemplatePage templatePage = this.page;
                this.dao.delete(templatePage);
                // Void calls return Unit.INSTANCE, Kotlin's value for "no result", so invoke still
                // returns an object.
                return Unit.INSTANCE;
            }
            case 1: {
                TemplatePage templatePage = this.page;
                this.dao.upsertPage(templatePage);
                return Unit.INSTANCE;
            }
            case 2: {
                TemplatePage templatePage = this.page;
                return this.dao.insert(templatePage);
            }
            case 3: {
                TemplatePage templatePage = this.page;
                this.dao.replace(templatePage);
                return Unit.INSTANCE;
            }
            default: {
                TemplatePage templatePage = this.page;
                this.dao.upsert(templatePage);
                return Unit.INSTANCE;
            }
        }
    }
}
