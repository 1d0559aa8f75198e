package com.evrerel.flagship.json;


/**
 * A paragraph of text (HTML), type "sanitized_html".
 */
public class SanatizedHtmlItem extends Item {
    private String content;

    public String getContent() { return content; }
}
