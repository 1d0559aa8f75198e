package com.evrerel.flagship.features.posttv.model;

/** A video to play: its address (id), headline, share address and pre-roll ad tag. */
public class Video {
    public String id;
    public String headline;
    public String shareUrl;
    public String adTagUrl;
    public boolean shouldPlayAds;
}
