package com.evrerel.flagship.json;

/**
 * The headline of an article, type "title".
 */
public class TitleItem extends Item {
}
