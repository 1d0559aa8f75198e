package com.main.paywall;

/** Answers access questions for features outside the paywall screens. */
public class AccessHelper {
    private final PaywallHelper paywallHelper;

    AccessHelper(PaywallHelper paywallHelper) {
        this.paywallHelper = paywallHelper;
    }

    public boolean isPreminumUser() {
        return paywallHelper.isPremiumUser();
    }
}
