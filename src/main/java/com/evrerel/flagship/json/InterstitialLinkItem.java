package com.evrerel.flagship.json;


/**
 * A line linking to another article (HTML with the link), type "interstitial_link".
 */
public class InterstitialLinkItem extends Item {
    private String content;

    public String getContent() { return content; }
}
