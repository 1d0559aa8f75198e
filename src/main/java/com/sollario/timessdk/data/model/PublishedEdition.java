package com.sollario.timessdk.data.model;

import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.template.TemplatePullout;

import java.util.List;

/**
 * One edition of the published editions feed. Its downloaded files live under
 * rootFolder/publicationFolder/editionFolder of the app's files dir, the layout the reader's
 * path manager gives to persistent editions.
 */
public class PublishedEdition implements IBrowsable {
    private String editionGuid;
    private String publicationGuid;
    private String editionId;
    private String name;
    private String date;
    private String editionDate;
    private String image;
    private String additionalUrl;
    private long lastModified;
    private long publishedDate;
    private Boolean useNameAsDate;
    private List<TemplatePullout> pullouts;

    /** The edition as the reader and its lists know it: its guid. */
    @Override
    public String getId() {
        return editionGuid;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getPublicationGuid() {
        return publicationGuid;
    }

    public void setPublicationGuid(String publicationGuid) {
        this.publicationGuid = publicationGuid;
    }

    public String getPubGuid() {
        return publicationGuid;
    }

    /** The id the download listeners are registered under; the edition guid when none is given. */
    public String getEditionId() {
        return editionId != null ? editionId : editionGuid;
    }

    public void setEditionId(String editionId) {
        this.editionId = editionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEditionDate() {
        return editionDate;
    }

    public void setEditionDate(String editionDate) {
        this.editionDate = editionDate;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdditionalUrl() {
        return additionalUrl;
    }

    public void setAdditionalUrl(String additionalUrl) {
        this.additionalUrl = additionalUrl;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /** The publication date as epoch millis, as the template edition of this edition carries it. */
    public long publishedDate() {
        return publishedDate;
    }

    public void setPublishedDate(long publishedDate) {
        this.publishedDate = publishedDate;
    }

    public Boolean getUseNameAsDate() {
        return useNameAsDate;
    }

    public void setUseNameAsDate(Boolean useNameAsDate) {
        this.useNameAsDate = useNameAsDate;
    }

    public List<TemplatePullout> getPullouts() {
        return pullouts;
    }

    public void setPullouts(List<TemplatePullout> pullouts) {
        this.pullouts = pullouts;
    }

    /**
     * The key an edition is found by: its guid followed by its publication date, the same key a
     * template edition gives with editionGuid + epochPubDate.
     */
    public String getEditionKey() {
        return editionGuid + publishedDate;
    }

    public String getRootFolder() {
        return "reader";
    }

    public String getPublicationFolder() {
        return publicationGuid == null || publicationGuid.isEmpty() ? "default" : publicationGuid;
    }

    public String getEditionFolder() {
        return (editionGuid == null || editionGuid.isEmpty() ? "default" : editionGuid) + "_" + lastModified;
    }
}
