package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * One task type serves the string-argument queries of several DAOs, chosen by kind.
 */
public final class StringQueryTask implements Function1 {
    // Selects which DAO query invoke runs with the string argument.
    public final int kind;
    public final String arg;

    public StringQueryTask(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        // Values 0 to 16 are listed. Value 17, which TemplateSectionDao_Impl passes, and any other
        // value reach the default section query. A case added for 17 would take over that call,
        // and that caller would then get a different result type.
        switch (this.kind) {
            case 0:
                return CacheDao_Impl.selectCachedObjectByHashedUrl(this.arg, (SQLiteConnection) obj);
            case 1:
                return CacheDao_Impl.selectCachedObjectByUrl(this.arg, (SQLiteConnection) obj);
            case 2:
                return CacheDao_Impl.selectCachedObjectByKey(this.arg, (SQLiteConnection) obj);
            case 3:
                return CacheDao_Impl.deleteByFilenameStatement(this.arg, (SQLiteConnection) obj);
            case 4:
                return CacheDao_Impl.selectCachedObjectByFilename(this.arg, (SQLiteConnection) obj);
            case 5:
                return CacheDao_Impl.selectCachedObjectByEtag(this.arg, (SQLiteConnection) obj);
            case 6:
                return CacheDao_Impl.deleteByKeyStatement(this.arg, (SQLiteConnection) obj);
            case 7:
                return EditionDao_Impl.findDownloadEntryBeforeDelete(this.arg, (SQLiteConnection) obj);
            case 8:
                return EditionDao_Impl.findDownloadEntry(this.arg, (SQLiteConnection) obj);
            case 9:
                return ReaderEditionDao_Impl.queryPubGuid(this.arg, (SQLiteConnection) obj);
            case 10:
                return ReaderEditionDao_Impl.queryPopupListUrl(this.arg, (SQLiteConnection) obj);
            case 11:
                return TemplateEditionDao_Impl.invokePopupListUrlForEditionGuid(this.arg, (SQLiteConnection) obj);
            case 12:
                return TemplateEditionDao_Impl.invokePubGuidForEditionGuid(this.arg, (SQLiteConnection) obj);
            case 13:
                return TemplatePageDao_Impl.queryBookmarksForEdition(this.arg, (SQLiteConnection) obj);
            case 14:
                return TemplatePageDao_Impl.queryFirstNonAdvertPage(this.arg, (SQLiteConnection) obj);
            case 15:
                return TemplatePageDao_Impl.queryPagesByEditionGuid(this.arg, (SQLiteConnection) obj);
            case 16:
                return TemplatePulloutDao_Impl.queryByEditionGuid(this.arg, (SQLiteConnection) obj);
            default:
                return TemplateSectionDao_Impl.querySectionsByEditionGuid(this.arg, (SQLiteConnection) obj);
        }
    }
}
