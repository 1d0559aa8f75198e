package com.sollario.reader_sdk.component.object.content;

/**
 * A search hit: the edition (id) and page (pageNum) it was found on, with the matching text.
 */
public class SearchResult extends BaseContent {
    private int pageNum;
    private String text;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
