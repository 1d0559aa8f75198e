package com.sollario.reader_sdk.component.object.content.template;

/**
 * An image of a template article, with caption, credit and crops.
 */
public class TemplateImage {
    private String image;
    private String imageSmall;
    private String imageCaption;
    private String imageCopyright;
    /**
     * Null until set, so the crop getters need a null check on this object first.
     */
    private TemplateCrops crops;
    private boolean leadAsset;
    private boolean advert;
    private boolean videoThumbnail;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageCaption() {
        return imageCaption;
    }

    public void setImageCaption(String imageCaption) {
        this.imageCaption = imageCaption;
    }

    public String getImageCopyright() {
        return imageCopyright;
    }

    public void setImageCopyright(String imageCopyright) {
        this.imageCopyright = imageCopyright;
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

    public boolean isAdvert() {
        return advert;
    }

    public void setAdvert(boolean advert) {
        this.advert = advert;
    }

    /**
     * Read-only in this class: it has no setter, so it is false unless the field is written
     * directly.
     */
    public boolean isVideoThumbnail() {
        return videoThumbnail;
    }
}
