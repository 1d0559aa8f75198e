/*
 * Holds one stored section row; Room fills it through the setters, TemplateSectionDao fetches rows
 * by edition guid, and the advert list is kept in a single JSON column.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.List;

/**
 * A section of a template edition (table TemplateSection), keyed by its guid.
 */
@Entity(tableName = "TemplateSection")
public class TemplateSection {
    private String name;
    private String editionGuid;
    private String colour;
    private String logoUrl;
    /**
     * Keyed by sectionGuid alone: an upsert with a guid already stored rewrites that row, whatever
     * its editionGuid.
     */
    @PrimaryKey
    @NonNull
    private String sectionGuid;
    /**
     * Room has no column type for a list; Converters turns it into Gson JSON text and back, and a
     * null list stays a null column.
     */
    private List<TemplateAdvert> adverts;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSectionGuid() {
        return sectionGuid;
    }

    public void setSectionGuid(String sectionGuid) {
        this.sectionGuid = sectionGuid;
    }

    public List<TemplateAdvert> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<TemplateAdvert> adverts) {
        this.adverts = adverts;
    }
}
