package com.evrerel.flagship.json;

/**
 * The byline of an article, type "byline".
 */
public class BylineItem extends Item {
}
