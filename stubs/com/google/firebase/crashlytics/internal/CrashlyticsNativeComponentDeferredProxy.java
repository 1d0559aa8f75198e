// Stand-in for Firebase Crashlytics' deferred NDK component
// (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy): it holds the
// native component once the deferred provider delivers it (null until then).
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);
}
