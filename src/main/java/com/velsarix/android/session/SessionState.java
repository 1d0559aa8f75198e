/*
 * Session contract extended with the per-second timer and the listener set that session classes
 * expose.
 */
package com.velsarix.android.session;

import com.velsarix.android.PeriodicTimer;
import com.velsarix.android.interfaces.SessionContract;

import java.util.Set;

public interface SessionState extends SessionContract {

    PeriodicTimer getTimer();

    Set getListeners();
}
