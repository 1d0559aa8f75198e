package com.evrerel.flagship.json;


/**
 * Embedded web content, type "embed": its kind ("facebook", "twitter", "generic", ...) and its HTML or address.
 */
public class EmbedItem extends Item {
    private String embedType;
    private String content;

    public String getEmbedType() { return embedType; }
    public String getContent() { return content; }
}
