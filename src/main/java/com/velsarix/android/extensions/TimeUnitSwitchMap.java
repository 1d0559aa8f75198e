/*
 * Holds a table from each TimeUnit ordinal to a case number, 1 for NANOSECONDS up to 7 for DAYS,
 * built once when the class loads.
 */
package com.velsarix.android.extensions;

import java.util.concurrent.TimeUnit;

public abstract class TimeUnitSwitchMap {
    public static final int[] $SwitchMap$java$util$concurrent$TimeUnit;

    static {
        // Sized by the runtime constant count. Each write sits in its own NoSuchFieldError catch,
        // so a constant absent at runtime leaves its slot at 0 while the rest still fill.
        int[] mapping = new int[TimeUnit.values().length];
        try {
            mapping[TimeUnit.NANOSECONDS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.MICROSECONDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.MILLISECONDS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.SECONDS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.MINUTES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.HOURS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TimeUnit.DAYS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$util$concurrent$TimeUnit = mapping;
    }
}
