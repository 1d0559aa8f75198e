package com.selrator;

import com.selrator.config.IConfigManager;

/**
 * What the app's screens need of the application.
 */
public interface IMainApp {
    IConfigManager getConfigManager();

    MainAppController getMainAppController();

    /** The shared services; every IMainApp is a BaseApplication. */
    default ServiceLocator getServiceLocator() {
        return ServiceLocator.of((BaseApplication) this);
    }
}
