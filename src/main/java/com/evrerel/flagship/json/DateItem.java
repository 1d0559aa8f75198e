package com.evrerel.flagship.json;

/**
 * The publication date, type "date".
 */
public class DateItem extends Item {
}
