// Stand-in for the OneSignal push service client: the content of a received push.
package com.onesignal;

import org.json.JSONObject;

public final class OSNotificationPayload {
    public String title;
    public String body;
    public String launchURL;
    public String bigPicture;
    public JSONObject additionalData;
}
