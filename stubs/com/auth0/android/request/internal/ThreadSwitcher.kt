// Stand-in for the Auth0 Android SDK's thread switcher (com.auth0.android.request.internal.ThreadSwitcher):
// requests run in the background and their results are delivered on the main thread.
package com.auth0.android.request.internal

public interface ThreadSwitcher {
    public fun mainThread(runnable: Runnable)

    public fun backgroundThread(runnable: Runnable)
}
