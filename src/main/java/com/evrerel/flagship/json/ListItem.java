package com.evrerel.flagship.json;

/**
 * A bulleted or numbered list, type "list".
 */
public class ListItem extends Item {
}
