package com.selrator;

import com.selrator.config.IConfigManager;

/**
 * What the app's screens need of the application.
 */
public interface IMainApp {
    IConfigManager getConfigManager();

    MainAppController getMainAppController();
}
