/*
 * A plain object carried inside stored rows: lists of videos go into one column as Gson JSON
 * through the Converters video-list pair, with the nested crops written inside the same text.
 */
package com.sollario.reader_sdk.component.object.content.template;

/**
 * A video of a template article: its ids, caption, poster image and player account.
 */
public class TemplateVideo {
    /**
     * Gson maps JSON keys to these field names, so renaming a field makes it read back as null, or
     * false for leadAsset, from rows already stored.
     */
    private String id;
    private String videoId;
    private String videoCaption;
    private String videoImageUrl;
    private String videoImageUrlSmall;
    /**
     * Written as a nested JSON object within each video; Gson leaves a null crops out of the text,
     * and it reads back null.
     */
    private TemplateCrops crops;
    /**
     * A primitive, so when the stored JSON has no leadAsset key it stays false rather than null.
     */
    private boolean leadAsset;
    private String videoAccountId;
    private String videoAccountPolicy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoCaption() {
        return videoCaption;
    }

    public void setVideoCaption(String videoCaption) {
        this.videoCaption = videoCaption;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoImageUrlSmall() {
        return videoImageUrlSmall;
    }

    public void setVideoImageUrlSmall(String videoImageUrlSmall) {
        this.videoImageUrlSmall = videoImageUrlSmall;
    }

    public TemplateCrops getCrops() {
        return crops;
    }

    public void setCrops(TemplateCrops crops) {
        this.crops = crops;
    }

    public boolean isLeadAsset() {
        return leadAsset;
    }

    public void setLeadAsset(boolean leadAsset) {
        this.leadAsset = leadAsset;
    }

    public String getVideoAccountId() {
        return videoAccountId;
    }

    public void setVideoAccountId(String videoAccountId) {
        this.videoAccountId = videoAccountId;
    }

    public String getVideoAccountPolicy() {
        return videoAccountPolicy;
    }

    public void setVideoAccountPolicy(String videoAccountPolicy) {
        this.videoAccountPolicy = videoAccountPolicy;
    }
}
