package com.evrerel.flagship.features.articles.models;

/**
 * A topic the reader can follow from an article's header, and whether it is followed now.
 */
public class TopicToFollow {
    public final String name;
    public final String id;
    public boolean followed;

    public TopicToFollow(String name, String id, boolean followed) {
        this.name = name;
        this.id = id;
        this.followed = followed;
    }
}
