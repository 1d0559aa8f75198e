package com.sollario.reader_sdk.component.object.content;

/**
 * A named section of an edition, starting at a page number.
 */
public class ReaderSection {
    private String name;
    private int startPage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }
}
