// Stand-in for Firebase Crashlytics' NDK component contract
// (com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent).
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsNativeComponent {
}
