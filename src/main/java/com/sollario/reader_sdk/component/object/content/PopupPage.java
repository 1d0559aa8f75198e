package com.sollario.reader_sdk.component.object.content;

import androidx.room.Entity;

/**
 * A page shown over the reader (table PopupPage), such as an article, with its own ids and author.
 */
@Entity(tableName = "PopupPage")
public class PopupPage extends ReaderPage {
    private String customUniqueId;
    private String author;
    private String customArticleId;
    private transient String date;

    public String getCustomUniqueId() {
        return customUniqueId;
    }

    public void setCustomUniqueId(String customUniqueId) {
        this.customUniqueId = customUniqueId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCustomArticleId() {
        return customArticleId;
    }

    public void setCustomArticleId(String customArticleId) {
        this.customArticleId = customArticleId;
    }

    /** The article's publication date, when its feed gives one; not stored in the table. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
