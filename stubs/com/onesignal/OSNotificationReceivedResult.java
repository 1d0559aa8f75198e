// Stand-in for the OneSignal push service client: a received push, and whether it is being
// restored after a reboot rather than newly received.
package com.onesignal;

public final class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;
    public final boolean restoring;

    public OSNotificationReceivedResult(OSNotificationPayload payload, boolean restoring) {
        this.payload = payload;
        this.restoring = restoring;
    }
}
