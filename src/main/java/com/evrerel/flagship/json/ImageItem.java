package com.evrerel.flagship.json;

/**
 * A full image element (with its own caption, credit and sizes), type "image".
 */
public class ImageItem extends Item {
}
