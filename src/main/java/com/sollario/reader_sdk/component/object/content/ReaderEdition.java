/*
 * Holds one edition's download metadata and, in memory only, its article pages, edition type and a
 * cached date formatter. mergeWith folds another copy of the edition into this one without letting
 * that copy's missing values erase known ones. getSectionForIndex maps a zero-based page index to
 * the section that covers it, using the sections held by the parent collection.
 */
package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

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
    /**
     * Transient, like the two fields below, so Java serialization skips all three.
     */
    private transient PageGroups articles;
    private transient EditionType editionType;
    private transient SimpleDateFormat dateFormatter;

    /** How the edition's pages are made. */
    public enum EditionType {
        REPLICA_PDF,
        TEMPLATE
    }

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
        // Runs the PageCollection merge first, then copies only the edition fields that are set on
        // other. A null string or a downloadTime of 0 never clears a value here, and editionType
        // and dateFormatter are never copied. If other is not a ReaderEdition, only the parent
        // merge happens.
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

    public EditionType getEditionType() {
        return editionType;
    }

    public void setEditionType(EditionType editionType) {
        this.editionType = editionType;
    }

    /** Reads and writes the date (yyyy-MM-dd); each edition has its own formatter. */
    public SimpleDateFormat getDateFormatter() {
        // Created on first use and then kept, so every later call returns the same instance.
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
        return dateFormatter;
    }

    /** The section the page at this index (0 for page 1) belongs to, or null before the first. */
    public ReaderSection getSectionForIndex(int index) {
        List<ReaderSection> sections = getSections();
        ReaderSection found = null;
        if (sections != null) {
            for (ReaderSection section : sections) {
                // A section qualifies when it starts at or before the one-based page number index
                // + 1. Among those the highest start wins, and on equal starts the later list
                // entry wins, so the list need not be sorted. Example: sections start at 1, 5 and
                // 12 and the index is 6, which is page 7; the sections at 1 and 5 qualify, so the
                // one starting at 5 is returned. If the first section starts at 3, index 0 returns
                // null.
                if (section.getStartPage() <= index + 1
                        && (found == null || section.getStartPage() >= found.getStartPage())) {
                    found = section;
                }
            }
        }
        return found;
    }
}
