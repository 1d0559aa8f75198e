package com.evrerel.android.commons.util;

import android.app.Activity;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small helpers shared by the app's screens.
 */
public final class Utils {

    private Utils() {}

    /** Common set-up of a screen once its content view is in place. */
    public static void setupActivity(Activity activity) {
        applyWindowSettings(activity);
    }

    /** Lets the screen draw behind the system bars with their colours. */
    public static void applyWindowSettings(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String streamToString(InputStream stream) {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
