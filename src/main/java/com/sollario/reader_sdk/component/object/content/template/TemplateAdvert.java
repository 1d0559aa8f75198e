package com.sollario.reader_sdk.component.object.content.template;

/**
 * An advert slot on a template page or section.
 */
public class TemplateAdvert {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
