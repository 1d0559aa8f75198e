package com.evrerel.flagship.json;

/**
 * An augmented-reality model, type "ar-wikitude".
 */
public class ArWikitudeItem extends Item {
}
