package com.evrerel.flagship.json;


/**
 * The deck under the headline, type "deck".
 */
public class DeckItem extends Item {
    private String content;

    public String getContent() { return content; }
}
