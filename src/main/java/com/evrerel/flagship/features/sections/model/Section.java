package com.evrerel.flagship.features.sections.model;

import com.evrerel.flagship.json.NativeContent;

import java.util.Collections;
import java.util.List;

/**
 * A page of the app: the section its bundle name points at and, once fetched, its articles.
 */
public class Section {
    private String bundleName;
    private String title;
    private List<NativeContent> items;

    public Section(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getBundleName() { return bundleName; }

    public String getTitle() { return title; }

    public List<NativeContent> getItems() {
        return items == null ? Collections.<NativeContent>emptyList() : items;
    }
}
