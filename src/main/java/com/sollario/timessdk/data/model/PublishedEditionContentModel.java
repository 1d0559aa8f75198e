package com.sollario.timessdk.data.model;

import java.util.ArrayList;

/**
 * The contents of one downloaded published edition: the edition it belongs to and its items.
 */
public class PublishedEditionContentModel extends ArrayList<PublishedEditionContentsModelItem> {
    private String editionGuid;

    public String getEditionGuid() {
        return editionGuid;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }
}
