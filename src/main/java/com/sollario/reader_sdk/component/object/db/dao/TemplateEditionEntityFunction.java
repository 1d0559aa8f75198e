/*
 * Defers one insert, replace, delete or upsert of a template edition until a caller invokes it as
 * a Kotlin Function1. The operation code is fixed at construction, and the argument passed to
 * invoke is never read.
 */
package com.sollario.reader_sdk.component.object.db.dao;


import com.sollario.reader_sdk.component.object.content.template.TemplateEdition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one DAO operation for the single captured template edition.
 */
public final class TemplateEditionEntityFunction implements Function1 {
    public final int operation;
    public final TemplateEditionDao_Impl dao;
    public final TemplateEdition edition;

    public TemplateEditionEntityFunction(TemplateEditionDao_Impl templateEditionDao_Impl, TemplateEdition templateEdition, int operation) {
        this.operation = operation;
        this.dao = templateEditionDao_Impl;
        this.edition = templateEdition;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object connection) {
        switch (this.operation) {
            case 0:
                // The insert result is passed back as is; the three other branches finish with
                // Unit, and any code outside 0 to 2 upserts.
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
