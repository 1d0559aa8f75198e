package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.template.TemplatePage;

import kotlin.jvm.functions.Function1;

/**
 * This is the single-page counterpart of TemplatePageListTask, with its own numbering.
 */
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
        // Kind 1 and default both upsert, but through different methods. Kind 0 deletes here,
        // while in TemplatePageListTask kind 0 inserts.
        switch (this.kind) {
            case 0: {
                TemplatePage templatePage = this.page;
                return TemplatePageDao_Impl.deletePageWithConnection(this.dao, templatePage, (SQLiteConnection) obj);
            }
            case 1: {
                TemplatePage templatePage = this.page;
                return TemplatePageDao_Impl.upsertPageWithConnection(this.dao, templatePage, (SQLiteConnection) obj);
            }
            case 2: {
                TemplatePage templatePage = this.page;
                return TemplatePageDao_Impl.insertPageWithConnection(this.dao, templatePage, (SQLiteConnection) obj);
            }
            case 3: {
                TemplatePage templatePage = this.page;
                return TemplatePageDao_Impl.replacePageWithConnection(this.dao, templatePage, (SQLiteConnection) obj);
            }
            default: {
                TemplatePage templatePage = this.page;
                return TemplatePageDao_Impl.upsertSinglePageWithConnection(this.dao, templatePage, (SQLiteConnection) obj);
            }
        }
    }
}
