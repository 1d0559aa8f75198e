package com.evrerel.flagship.json;

/**
 * A block quote, type "quote".
 */
public class Quote extends Item {
}
