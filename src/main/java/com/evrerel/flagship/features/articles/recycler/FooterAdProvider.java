/*
 * Supplies a footer ad object from the ads library when asked.
 */
package com.evrerel.flagship.features.articles.recycler;

import com.selrator.ads.DfpFooterAd;

public interface FooterAdProvider {
    public DfpFooterAd getFooterAd2();

}
