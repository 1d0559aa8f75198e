package com.evrerel.flagship.json;

/**
 * One element of an article's body as the content server sends it; its "type" member picks the
 * subclass (see ArticleItemDeserializer).
 */
public abstract class Item {
}
