/*
 * The static initializer fills slots 0 to 3 of an array sized to the PNSessionScope count with
 * case numbers 1 to 4. It runs once, when the class is first initialized.
 */
package com.velsarix.android.session;

import com.velsarix.android.enums.PNSessionScope;

public abstract class SessionScopeSwitchMap {
    static {
        int[] mapping = new int[PNSessionScope.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PNSessionScope.Companion companion = PNSessionScope.Companion;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PNSessionScope.Companion companion = PNSessionScope.Companion;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PNSessionScope.Companion companion = PNSessionScope.Companion;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
