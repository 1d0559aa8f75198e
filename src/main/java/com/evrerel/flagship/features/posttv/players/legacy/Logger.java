/*
 * Sends Android log lines under a shared, changeable tag, and prefixes each message with the
 * current thread id and the short class and method name of the code that called the logger. The
 * verbose, debug and info methods write only while debug is true. The warn and error methods
 * always write, and one form of each also takes a throwable. Every public method formats its text
 * through buildMessage, which also walks the stack to find the caller.
 */
package com.evrerel.flagship.features.posttv.players.legacy;

import android.util.Log;

import java.util.Locale;

/**
 * Logger whose verbose, debug and info output is only written while debug is set.
 */
public class Logger {

    public static boolean debug;
    public static String tag = "MediaPlayer-Wapo";

    /**
     * Filled as thread id, caller, message, e.g. "[12] PostTvLegacyPlayerImpl.playVideo:
     * playVideo".
     */
    public static final String FORMAT = "[%d] %s: %s";
    public static final String UNKNOWN_STR = "<unknown>";
    public static final String INVALID_MESSAGE = "invalid_message";


    public static void v(final String message, final Object... args) {
        if (debug) {
            Log.v(tag, buildMessage(message, args));
        }
    }

    public static void d(final String message, final Object... args) {
        if (debug) {
            Log.d(tag, buildMessage(message, args));
        }
    }

    public static void e(final String message, final Object... args) {
        Log.e(tag, buildMessage(message, args));
    }

    public static void e(final Throwable tr, final String message, final Object... args) {
        Log.e(tag, buildMessage(message, args), tr);
    }

    private static String buildMessage(String mesg, final Object... args) {
        // A null message returns INVALID_MESSAGE at once, with no thread or caller prefix and no
        // formatting of args.
        if (mesg == null) {
            return INVALID_MESSAGE;
        } else if (args != null) {
            mesg = String.format(Locale.US, mesg, args);
        }

        final StackTraceElement[] callingStackFrame = (new Throwable()).fillInStackTrace().getStackTrace();

        String caller = UNKNOWN_STR;
        // Frame 0 is this method and frame 1 is the public logging method, so the scan starts at
        // frame 2, the code that called the logger.
        for (int i = 2; i < callingStackFrame.length; ++i) {
            if (callingStackFrame[i].getClass().equals(Logger.class)) {
                continue;
            }

            final String cls = callingStackFrame[i].getClassName();
            // The package and outer-class prefixes are cut off, so class "com.x.Foo$Bar" with
            // method run gives "Bar.run".
            final String callerClass = cls.substring(cls.lastIndexOf('.') + 1);
            caller = callerClass.substring(callerClass.lastIndexOf('$') + 1) + "." + callingStackFrame[i]
                    .getMethodName();
            break;
        }

        return String.format(Locale.US, FORMAT, Thread.currentThread().getId(), caller, mesg);
    }


    public static void i(final String message, final Object... args) {
        if (debug) {
            Log.i(tag, buildMessage(message, args));
        }
    }

    public static void w(final String message, final Object... args) {
        Log.w(tag, buildMessage(message, args));
    }

    public static void w(final Throwable tr, final String message, final Object... args) {
        Log.w(tag, buildMessage(message, args), tr);
    }
}
