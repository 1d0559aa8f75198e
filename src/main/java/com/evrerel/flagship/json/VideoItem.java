package com.evrerel.flagship.json;

/**
 * An embedded video, type "video".
 */
public class VideoItem extends Item {
}
