/*
 * Holds one stored pullout row for Room, which reads and writes it through the getters and
 * setters; TemplatePulloutDao fetches rows by edition guid and writes them through BaseDao.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A pullout (supplement) of a template edition (table TemplatePullout), keyed by its section id.
 */
@Entity(tableName = "TemplatePullout")
public class TemplatePullout {
    private boolean filtered;
    private String name;
    /**
     * The key is sectionid alone, so an upsert of a pullout whose sectionid is already stored,
     * even one from another edition, rewrites that row instead of adding one.
     */
    @PrimaryKey
    @NonNull
    private String sectionid;
    private String thumbnail;
    private String editionGuid;

    public boolean isFiltered() {
        return filtered;
    }

    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSectionid() {
        return sectionid;
    }

    public void setSectionid(String sectionid) {
        this.sectionid = sectionid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }
}
