package com.sollario.reader_sdk.component.object.db.dao;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * List form of PopupPageTask. The list reference is kept as passed and handed to the DAO at invoke
 * time.
 */
public final class PopupPageListTask implements Function1 {
    public final PopupPageDao_Impl dao;
    public final List items;
    // Selects which DAO operation this task runs.
    public final int operation;

    @Override
    public final Object invoke(Object p0) {
        // There are five paths: 3 upserts, and every code outside 0 to 3 runs replacePopupPages.
        switch (this.operation) {
            case 0:
                return PopupPageDao_Impl.insertPopupPages(this.dao, this.items, (SQLiteConnection) p0);
            case 1:
                return PopupPageDao_Impl.updatePopupPages(this.dao, this.items, (SQLiteConnection) p0);
            case 2:
                return PopupPageDao_Impl.deletePopupPages(this.dao, this.items, (SQLiteConnection) p0);
            case 3:
                return PopupPageDao_Impl.upsertPopupPages(this.dao, this.items, (SQLiteConnection) p0);
            default:
                return PopupPageDao_Impl.replacePopupPages(this.dao, this.items, (SQLiteConnection) p0);
        }
    }

    public PopupPageListTask(PopupPageDao_Impl popupPageDao_Impl, List list, int i) {
        this.operation = i;
        this.dao = popupPageDao_Impl;
        this.items = list;
    }
}
