/*
 * Holds one article of a template edition: its text fields, author details, place in a section,
 * edition guid, and image and video lists. Almost all members only read and write fields. The two
 * derived methods build a combined media list, images first and then videos, and pick the lead
 * asset from it, so both always reflect the image and video lists last set.
 */
package com.sollario.reader_sdk.component.object.content.template;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import java.util.ArrayList;
import java.util.List;

/**
 * An article of a template edition (table TemplateArticle), keyed by its guid.
 */
@Entity(tableName = "TemplateArticle")
public class TemplateArticle {
    private String byline;
    /**
     * Images and videos are kept in separate lists and stored by reference; either may be null,
     * which getMedia treats as empty.
     */
    private List<TemplateImage> images;
    private List<TemplateVideo> videos;
    private String headline;
    private String uniqueId;
    private String shareLink;
    private String dateCreated;
    private String description;
    private String shortDescription;
    private String subHeadline;
    private String label;
    private String shortHeadline;
    private String articleTemplate;
    private String textDescription;
    private String descriptionNoScript;
    /**
     * Links the article to an edition only through this string; nothing in this class ties it to a
     * loaded edition.
     */
    private String editionGuid;
    private String sectionColour;
    /**
     * Defaults to 0 until set; any sorting by it happens outside this class.
     */
    private int orderInSection;
    private String publishDatetime;
    private String author;
    private String authoremail;
    private String authorCredit;
    /**
     * Defaults to false until set.
     */
    private boolean dropcapsDisabled;
    private String sectionName;
    @PrimaryKey
    @NonNull
    private String articleGuid;

    public String getByline() {
        return byline;
    }

    public void setByline(String byline) {
        this.byline = byline;
    }

    public List<TemplateImage> getImages() {
        return images;
    }

    public void setImages(List<TemplateImage> images) {
        this.images = images;
    }

    public List<TemplateVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<TemplateVideo> videos) {
        this.videos = videos;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShortHeadline() {
        return shortHeadline;
    }

    public void setShortHeadline(String shortHeadline) {
        this.shortHeadline = shortHeadline;
    }

    public String getArticleTemplate() {
        return articleTemplate;
    }

    public void setArticleTemplate(String articleTemplate) {
        this.articleTemplate = articleTemplate;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public String getDescriptionNoScript() {
        return descriptionNoScript;
    }

    public void setDescriptionNoScript(String descriptionNoScript) {
        this.descriptionNoScript = descriptionNoScript;
    }

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    public String getSectionColour() {
        return sectionColour;
    }

    public void setSectionColour(String sectionColour) {
        this.sectionColour = sectionColour;
    }

    public int getOrderInSection() {
        return orderInSection;
    }

    public void setOrderInSection(int orderInSection) {
        this.orderInSection = orderInSection;
    }

    public String getPublishDatetime() {
        return publishDatetime;
    }

    public void setPublishDatetime(String publishDatetime) {
        this.publishDatetime = publishDatetime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthoremail() {
        return authoremail;
    }

    public void setAuthoremail(String authoremail) {
        this.authoremail = authoremail;
    }

    public String getAuthorCredit() {
        return authorCredit;
    }

    public void setAuthorCredit(String authorCredit) {
        this.authorCredit = authorCredit;
    }

    public boolean isDropcapsDisabled() {
        return dropcapsDisabled;
    }

    public void setDropcapsDisabled(boolean dropcapsDisabled) {
        this.dropcapsDisabled = dropcapsDisabled;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getArticleGuid() {
        return articleGuid;
    }

    public void setArticleGuid(String articleGuid) {
        this.articleGuid = articleGuid;
    }

    /** The images then the videos of the article. */
    public List<Object> getMedia() {
        // Builds a fresh list on every call, so callers can change it without touching the
        // article's own lists. It is empty, never null, when both lists are null. Example: with
        // two images and one video, it holds image 0, image 1 and then video 0.
        List<Object> media = new ArrayList<>();
        if (images != null) {
            media.addAll(images);
        }
        if (videos != null) {
            media.addAll(videos);
        }
        return media;
    }

    /** The image or video marked as the article's lead, or null. */
    public Object getLeadAsset() {
        // Scans getMedia in order and returns the first item whose lead flag is set. A flagged
        // image is therefore returned before any flagged video, and when several images are
        // flagged only the first is returned. With no lists, or no flagged item, it returns null.
        // The media list is rebuilt on each call.
        for (Object item : getMedia()) {
            if ((item instanceof TemplateImage && ((TemplateImage) item).isLeadAsset())
                    || (item instanceof TemplateVideo && ((TemplateVideo) item).isLeadAsset())) {
                return item;
            }
        }
        return null;
    }
}
