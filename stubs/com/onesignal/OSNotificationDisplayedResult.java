// Stand-in for the OneSignal push service client: the id of a notification it showed.
package com.onesignal;

public final class OSNotificationDisplayedResult {
    public final int androidNotificationId;

    OSNotificationDisplayedResult(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
    }
}
