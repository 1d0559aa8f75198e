/*
 * Empty interface with no methods; the session and session-config classes implement it as a shared
 * type.
 */
package com.velsarix.android.session;

public interface SessionMarker {
}
