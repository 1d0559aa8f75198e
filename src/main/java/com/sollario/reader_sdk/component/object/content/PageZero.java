package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;
import java.util.List;

/**
 * The cover page of an edition (table PageZero): an offline image, a web view url and the
 * edition's sections.
 */
@Entity(tableName = "PageZero")
public class PageZero extends BaseReaderPage {
    private String offlineImage;
    private String webviewUrl;
    private List<ReaderSection> sections;

    public String getOfflineImage() {
        return offlineImage;
    }

    public void setOfflineImage(String offlineImage) {
        this.offlineImage = offlineImage;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public List<ReaderSection> getSections() {
        return sections;
    }

    public void setSections(List<ReaderSection> sections) {
        this.sections = sections;
    }
}
