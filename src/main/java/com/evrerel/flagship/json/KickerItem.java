package com.evrerel.flagship.json;

/**
 * The kicker above a headline, type "kicker".
 */
public class KickerItem extends Item {
}
