/*
 * Runs one string-keyed lookup or delete as a Kotlin function, so callers can hand it to code that
 * later supplies a SQLiteConnection as invoke's argument. The kind picks the target. The cache
 * branches and the section branch use that connection, while kinds 7 to 16 fetch their DAOs from
 * the EditionDatabase and ContentDatabase singletons and leave the argument unused.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.db.ContentDatabase;
import com.sollario.reader_sdk.component.object.db.EditionDatabase;

import kotlin.jvm.functions.Function1;

public final class StringQueryTask implements Function1 {
    // Selects which DAO query invoke runs with the string argument.
    public final int kind;
    /**
     * Passed unchanged to whichever operation the kind selects; it is not checked for null here.
     */
    public final String arg;

    public StringQueryTask(String arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return CacheDao_Impl.callSelectByHashedUrl(this.arg, (SQLiteConnection) obj);
            case 1:
                return CacheDao_Impl.callSelectByUrl(this.arg, (SQLiteConnection) obj);
            case 2:
                return CacheDao_Impl.callSelectByKey(this.arg, (SQLiteConnection) obj);
            case 3:
                // Kinds 3 and 6 delete rather than select, so their result is whatever the
                // CacheDao_Impl helper returns for a delete.
                return CacheDao_Impl.callDeleteByFilename(this.arg, (SQLiteConnection) obj);
            case 4:
                return CacheDao_Impl.callSelectByFilename(this.arg, (SQLiteConnection) obj);
            case 5:
                return CacheDao_Impl.callSelectByEtag(this.arg, (SQLiteConnection) obj);
            case 6:
                return CacheDao_Impl.callDeleteByKey(this.arg, (SQLiteConnection) obj);
            // Kinds 7 to 16 run the same lookups through the edition and content databases' DAOs.
            case 7:
                // From here to case 16, obj is ignored and each call goes through the singleton's
                // own DAO instead of the connection handed to invoke.
                return EditionDatabase.getInstance().editionDao().deleteDownloadEntry(this.arg);
            case 8:
                return EditionDatabase.getInstance().editionDao().getDownloadEntry(this.arg);
            case 9:
                return ContentDatabase.getInstance().getReaderEditionDao().getPubGuidForEditionGuid(this.arg);
            case 10:
                return ContentDatabase.getInstance().getReaderEditionDao().getPopupListUrlForEditionGuid(this.arg);
            case 11:
                return ContentDatabase.getInstance().getTemplateEditionDao().getPopupListUrlForEditionGuid(this.arg);
            case 12:
                return ContentDatabase.getInstance().getTemplateEditionDao().getPubGuidForEditionGuid(this.arg);
            case 13:
                return ContentDatabase.getInstance().getTemplatePageDao().getBookmarksForEdition(this.arg);
            case 14:
                return ContentDatabase.getInstance().getTemplatePageDao().getFirstNonAdvertPage(this.arg);
            case 15:
                return ContentDatabase.getInstance().getTemplatePageDao().getTemplatePagesByEditionGuid(this.arg);
            case 16:
                return ContentDatabase.getInstance().getTemplatePulloutDao().getTemplatePulloutsByEditionGuid(this.arg);
            // TemplateSectionDao_Impl.getTemplateSectionsByEditionGuid builds this class with kind
            // 17, which lands here, as does any value outside 0 to 16.
            default:
                return TemplateSectionDao_Impl.querySectionsByEditionGuid(this.arg, (SQLiteConnection) obj);
        }
    }
}
