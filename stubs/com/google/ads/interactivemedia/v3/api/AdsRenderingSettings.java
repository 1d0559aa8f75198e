// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: how loaded ads are
// played (com.google.ads.interactivemedia.v3.api.AdsRenderingSettings).
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {
}
