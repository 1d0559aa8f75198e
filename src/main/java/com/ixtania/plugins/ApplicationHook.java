package com.ixtania.plugins;

import android.app.Application;

/**
 * A plugin that runs when the application is created and receives it. Implementations are found
 * through META-INF/services.
 */
public interface ApplicationHook {
    void onApplicationCreate(Application application);
}
