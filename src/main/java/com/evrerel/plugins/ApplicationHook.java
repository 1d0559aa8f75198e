package com.evrerel.plugins;

/**
 * A plugin that runs when the application is created. Implementations are found through
 * META-INF/services.
 */
public interface ApplicationHook {
    void onApplicationCreate();
}
