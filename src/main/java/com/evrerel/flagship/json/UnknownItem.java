package com.evrerel.flagship.json;

/**
 * An article element of a type the app does not know; it is skipped.
 */
public class UnknownItem extends Item {
}
