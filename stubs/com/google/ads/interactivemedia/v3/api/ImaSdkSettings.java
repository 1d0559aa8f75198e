// Stand-in for the Google IMA SDK (interactivemedia v3), which no registry here serves: SDK settings
// (com.google.ads.interactivemedia.v3.api.ImaSdkSettings).
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
