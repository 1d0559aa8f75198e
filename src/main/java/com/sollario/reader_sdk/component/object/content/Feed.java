package com.sollario.reader_sdk.component.object.content;

/**
 * A downloaded feed document: its text and where its file was written.
 */
public class Feed extends BaseContent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
