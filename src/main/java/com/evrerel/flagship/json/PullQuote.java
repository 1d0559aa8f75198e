package com.evrerel.flagship.json;

/**
 * A pull quote, type "pull_quote".
 */
public class PullQuote extends Item {
}
