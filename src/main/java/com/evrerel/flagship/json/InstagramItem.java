package com.evrerel.flagship.json;

/**
 * An embedded Instagram post, type "instagram".
 */
public class InstagramItem extends Item {
}
