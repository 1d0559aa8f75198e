package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import com.sollario.reader_sdk.component.object.content.PopupPage;

import kotlin.jvm.functions.Function1;

/**
 * Runs one PopupPageDao_Impl write for a single PopupPage against the SQLiteConnection given to
 * invoke.
 */
public final class PopupPageTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final PopupPage popupPage;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // The codes match PageZeroTask: 3 is upsert, and anything above 3 or below 0 goes to
        // replacePopupPage.
        switch (this.operation) {
            case 0:
                return PopupPageDao_Impl.insertPopupPage(this.dao, this.popupPage, (SQLiteConnection) p0);
            case 1:
                return PopupPageDao_Impl.updatePopupPage(this.dao, this.popupPage, (SQLiteConnection) p0);
            case 2:
                return PopupPageDao_Impl.deletePopupPage(this.dao, this.popupPage, (SQLiteConnection) p0);
            case 3:
                return PopupPageDao_Impl.upsertPopupPage(this.dao, this.popupPage, (SQLiteConnection) p0);
            default:
                return PopupPageDao_Impl.replacePopupPage(this.dao, this.popupPage, (SQLiteConnection) p0);
        }
    }

    public PopupPageTask(PopupPageDao_Impl popupPageDao_Impl, PopupPage popupPage, int i) {
        this.operation = i;
        this.dao = popupPageDao_Impl;
        this.popupPage = popupPage;
    }
}
