// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: the place
// of an ad in its ad break (com.google.ads.interactivemedia.v3.api.AdPodInfo).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
}
