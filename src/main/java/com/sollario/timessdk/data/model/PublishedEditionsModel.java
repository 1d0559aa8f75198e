package com.sollario.timessdk.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The published editions feed: one entry per publication, each with its editions.
 */
public class PublishedEditionsModel extends ArrayList<PublishedEditionsModel.Publication> {

    /** One publication of the feed and its editions, newest first. */
    public static class Publication {
        private String publicationGuid;
        private List<PublishedEdition> editions;

        public String getPublicationGuid() {
            return publicationGuid;
        }

        public void setPublicationGuid(String publicationGuid) {
            this.publicationGuid = publicationGuid;
        }

        public List<PublishedEdition> getEditions() {
            return editions;
        }

        public void setEditions(List<PublishedEdition> editions) {
            this.editions = editions;
        }
    }

    /** The editions of every publication, in feed order. */
    public ArrayList<PublishedEdition> getEditions() {
        ArrayList<PublishedEdition> all = new ArrayList<>();
        for (Publication publication : this) {
            if (publication != null && publication.getEditions() != null) {
                all.addAll(publication.getEditions());
            }
        }
        return all;
    }
}
