package com.evrerel.flagship.json;

/**
 * A link to another story placed between paragraphs, type "interstitial_link".
 */
public class InterstitialLinkItem extends Item {
}
