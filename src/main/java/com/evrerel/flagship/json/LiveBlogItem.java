package com.evrerel.flagship.json;

import java.util.List;

/**
 * A live blog, type "liveblog": its entries (HTML), newest first.
 */
public class LiveBlogItem extends Item {
    private List<String> entries;

    public List<String> getEntries() { return entries; }
}
