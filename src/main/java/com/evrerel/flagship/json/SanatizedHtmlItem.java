package com.evrerel.flagship.json;

/**
 * A block of cleaned-up HTML text, type "sanitized_html".
 */
public class SanatizedHtmlItem extends Item {
}
