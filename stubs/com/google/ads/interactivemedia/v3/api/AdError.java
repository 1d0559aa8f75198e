// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: an ad failure
// (com.google.ads.interactivemedia.v3.api.AdError).
package com.google.ads.interactivemedia.v3.api;

public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
