package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * An edition of a publication (table ReaderEdition). Its article pages (articles) are not a
 * column; they are loaded with the edition.
 */
@Entity(tableName = "ReaderEdition")
public class ReaderEdition extends PageCollection {
    private String lastModifiedString;
    private String popupListFileName;
    private String popupListUrl;
    private String publicationName;
    private long downloadTime;
    transient private PageGroups articles;

    public String getLastModifiedString() {
        return lastModifiedString;
    }

    public void setLastModifiedString(String lastModifiedString) {
        this.lastModifiedString = lastModifiedString;
    }

    public String getPopupListFileName() {
        return popupListFileName;
    }

    public void setPopupListFileName(String popupListFileName) {
        this.popupListFileName = popupListFileName;
    }

    public String getPopupListUrl() {
        return popupListUrl;
    }

    public void setPopupListUrl(String popupListUrl) {
        this.popupListUrl = popupListUrl;
    }

    public String getPublicationName() {
        return publicationName;
    }

    public void setPublicationName(String publicationName) {
        this.publicationName = publicationName;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public PageGroups getArticles() {
        return articles;
    }

    public void setArticles(PageGroups articles) {
        this.articles = articles;
    }

    @Override
    public void mergeWith(PageCollection other) {
        super.mergeWith(other);
        if (other instanceof ReaderEdition) {
            ReaderEdition edition = (ReaderEdition) other;
            if (edition.lastModifiedString != null) lastModifiedString = edition.lastModifiedString;
            if (edition.popupListFileName != null) popupListFileName = edition.popupListFileName;
            if (edition.popupListUrl != null) popupListUrl = edition.popupListUrl;
            if (edition.publicationName != null) publicationName = edition.publicationName;
            if (edition.downloadTime != 0L) downloadTime = edition.downloadTime;
            if (edition.articles != null) articles = edition.articles;
        }
    }
}
