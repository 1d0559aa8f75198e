package com.sollario.timessdk;

import com.sollario.timessdk.sdk.SdkManager;

/**
 * Holds the app's one SdkManager. The app sets it once with setSdkManager; callers read it
 * through any of the fields or getters, which all give the same manager.
 */
public final class SdkManagerInstance {
    public static SdkManager instance;
    public static SdkManager sdkManager;
    public static SdkManager sdkView;

    private SdkManagerInstance() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static SdkManager getSdkManager() {
        return sdkManager;
    }

    public static void setSdkManager(SdkManager manager) {
        instance = manager;
        sdkManager = manager;
        sdkView = manager;
    }
}
