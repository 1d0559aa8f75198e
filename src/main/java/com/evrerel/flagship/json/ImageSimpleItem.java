package com.evrerel.flagship.json;

/**
 * An image element given only by its address ("src" or "uri"), type "image".
 */
public class ImageSimpleItem extends Item {
}
