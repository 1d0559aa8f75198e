package com.evrerel.flagship.json;

/**
 * An Olympics medal table, type "olympics".
 */
public class OlympicsMedalsItem extends Item {
}
