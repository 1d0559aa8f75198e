package com.selrator.sync

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities: reports each activity that comes to the front and the moment the
 * last started activity stops (the app goes to the background).
 */
abstract class AppStateListener(val syncSettings: SyncSettings) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    open fun onAppBackground() {}

    open fun onActivityChanged(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        onActivityChanged(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0 && !activity.isChangingConfigurations) onAppBackground()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
