package com.sollario.reader_sdk.component.object.content;

/**
 * Content held as bytes, such as a page's rendered HTML.
 */
public class ByteContent extends BaseContent {
    private byte[] content;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
