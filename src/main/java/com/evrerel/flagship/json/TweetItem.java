package com.evrerel.flagship.json;

/**
 * An embedded tweet, type "tweet".
 */
public class TweetItem extends Item {
}
