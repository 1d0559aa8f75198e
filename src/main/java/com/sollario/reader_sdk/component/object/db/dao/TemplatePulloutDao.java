/*
 * Declares Room's lookup of pullout rows for one edition guid; inserts, replacements, deletes and
 * upserts come from BaseDao.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.List;

/** The TemplatePullout table: an edition's pullouts. */
@Dao
public abstract class TemplatePulloutDao implements BaseDao<TemplatePullout> {
    public abstract List<TemplatePullout> getTemplatePulloutsByEditionGuid(String editionGuid);
}
