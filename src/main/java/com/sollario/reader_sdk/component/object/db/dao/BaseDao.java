package com.sollario.reader_sdk.component.object.db.dao;

import java.util.List;

/**
 * The writes every content DAO has. insert leaves an existing row alone (and answers -1 for it),
 * replace rewrites an existing row, delete removes by primary key, and upsert writes the row
 * whether or not it exists.
 */
public interface BaseDao<T> {
    long insert(T entity);

    long[] insert(List<T> entities);

    void delete(T entity);

    void delete(List<T> entities);

    void replace(T entity);

    void replace(List<T> entities);

    /** Inserts the row, or rewrites it when one with the same key is already stored. */
    default void upsert(T entity) {
        if (insert(entity) == -1L) {
            replace(entity);
        }
    }

    void upsert(List<T> entities);
}
