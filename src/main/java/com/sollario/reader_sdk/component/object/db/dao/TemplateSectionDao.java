/*
 * Declares Room's lookup of section rows for one edition guid; inserts, replacements, deletes and
 * upserts come from BaseDao.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;

import com.sollario.reader_sdk.component.object.content.template.TemplateSection;

import java.util.List;

/** The TemplateSection table: an edition's sections. */
@Dao
public abstract class TemplateSectionDao implements BaseDao<TemplateSection> {
    public abstract List<TemplateSection> getTemplateSectionsByEditionGuid(String editionGuid);
}
