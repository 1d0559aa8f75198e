// Stand-in for the Melsadex video ad SDK, which no registry serves: its log (tv.melsadex.logger.ConsoleLog).
package tv.melsadex.logger;

import android.util.Log;

public final class ConsoleLog {
    private ConsoleLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
