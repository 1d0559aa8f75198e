package com.evrerel.flagship.json;

/**
 * The deck under a headline, type "deck".
 */
public class DeckItem extends Item {
}
