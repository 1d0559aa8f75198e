// Stand-in for the OneSignal push service client: the player id (null while the push service has
// given none, which is always here) and whether the user chose to receive pushes.
package com.onesignal;

public final class OSSubscriptionState {
    private final String userId;
    private final boolean userSubscriptionSetting;

    OSSubscriptionState(String userId, boolean userSubscriptionSetting) {
        this.userId = userId;
        this.userSubscriptionSetting = userSubscriptionSetting;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getUserSubscriptionSetting() {
        return userSubscriptionSetting;
    }
}
