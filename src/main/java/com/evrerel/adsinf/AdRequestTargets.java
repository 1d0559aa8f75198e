package com.evrerel.adsinf;

/** The targeting of an ad request; the ad builders take it and hand it on. */
public class AdRequestTargets {
}
