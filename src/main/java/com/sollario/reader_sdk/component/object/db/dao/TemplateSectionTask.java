package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import kotlin.jvm.functions.Function1;

/**
 * Binds one TemplateSection to a TemplateSectionDao_Impl call. The operation is fixed at
 * construction and read on each invoke.
 */
public final class TemplateSectionTask implements Function1 {
    public final TemplateSectionDao_Impl dao;
    public final TemplateSection section;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // 0 inserts, 1 updates and 2 deletes. Any other value takes the upsert path, so a bad code
        // does not throw.
        switch (this.operation) {
            case 0:
                return TemplateSectionDao_Impl.insertTemplateSection(this.dao, this.section, (SQLiteConnection) p0);
            case 1:
                return TemplateSectionDao_Impl.updateTemplateSection(this.dao, this.section, (SQLiteConnection) p0);
            case 2:
                return TemplateSectionDao_Impl.deleteTemplateSection(this.dao, this.section, (SQLiteConnection) p0);
            default:
                return TemplateSectionDao_Impl.upsertTemplateSection(this.dao, this.section, (SQLiteConnection) p0);
        }
    }

    public TemplateSectionTask(TemplateSectionDao_Impl templateSectionDao_Impl, TemplateSection templateSection, int i) {
        this.operation = i;
        this.dao = templateSectionDao_Impl;
        this.section = templateSection;
    }
}
