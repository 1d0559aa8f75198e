/*
 * Runs one TemplateSection write through a static TemplateSectionDao_Impl helper that takes the
 * DAO, the section and the SQLiteConnection passed to invoke, and returns whatever that helper
 * returns.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import kotlin.jvm.functions.Function1;

public final class TemplateSectionTask implements Function1 {
    public final TemplateSectionDao_Impl dao;
    public final TemplateSection section;
    // Selects which DAO operation this task runs.
    public final int operation;

    /**
     * The cast to SQLiteConnection throws ClassCastException for any other argument, before the
     * helper runs.
     */
    @Override
    public final Object invoke(Object p0) {
        // The codes follow TemplateSectionDao_Impl's callers: 0 deletes, 1 replaces, 2 upserts and
        // 3 (or any other value) inserts.
        switch (this.operation) {
            case 0:
                return TemplateSectionDao_Impl.deleteSection(this.dao, this.section, (SQLiteConnection) p0);
            case 1:
                return TemplateSectionDao_Impl.replaceSection(this.dao, this.section, (SQLiteConnection) p0);
            case 2:
                return TemplateSectionDao_Impl.upsertSection(this.dao, this.section, (SQLiteConnection) p0);
            default:
                return TemplateSectionDao_Impl.insertSection(this.dao, this.section, (SQLiteConnection) p0);
        }
    }

    /**
     * The same code means different writes here and in TemplateSectionListTask: 0 deletes one
     * section here but inserts a list there, so the two classes cannot share codes.
     */
    public TemplateSectionTask(TemplateSectionDao_Impl templateSectionDao_Impl, TemplateSection templateSection, int operation) {
        this.operation = operation;
        this.dao = templateSectionDao_Impl;
        this.section = templateSection;
    }
}
