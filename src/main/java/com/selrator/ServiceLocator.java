package com.selrator;

import android.content.Context;
import android.content.Intent;

import com.ixtania.android_google_analytics.AnalyticsUtils;
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader;
import com.selrator.articles.FontSizeManager;
import com.selrator.content.ContentManager;
import com.selrator.notifications.AlertsManager;
import com.selrator.webview.WebViewActivity;

/**
 * The application's shared services as the screens reach them (IMainApp.getServiceLocator): one
 * per application.
 */
public class ServiceLocator {
    private static ServiceLocator instance;

    private final BaseApplication app;
    private final FontSizeManager fontSizeManager = new FontSizeManager();
    private final WebViewLauncher webViewLauncher = new WebViewLauncher();

    private ServiceLocator(BaseApplication app) {
        this.app = app;
    }

    /** The application's locator, made on first use. */
    public static synchronized ServiceLocator of(BaseApplication app) {
        if (instance == null || instance.app != app) {
            instance = new ServiceLocator(app);
        }
        return instance;
    }

    public ContentManager getContentManager() {
        return app.getContentManager();
    }

    /** The content manager's image loader. */
    public AnimatedImageLoader getAnimatedImageLoader() {
        return getContentManager().getImageLoader();
    }

    public AnalyticsUtils.Tracker getTracker() {
        return app.analyticsUtils.tracker;
    }

    public WebViewLauncher getWebViewLauncher() {
        return webViewLauncher;
    }

    public AlertsManager getAlertsManager() {
        return AlertsManager.getInstance();
    }

    public FontSizeManager getFontSizeManager() {
        return fontSizeManager;
    }

    /** Opens pages in the app's in-app browser. */
    public static class WebViewLauncher {
        /**
         * Opens the url under the title; cookie, when not null, is set for the page, and isGame
         * shows it as a game.
         */
        public void launch(Context context, String title, String url, String cookie, boolean isGame) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_param", title);
            intent.putExtra("web_url_param", url);
            intent.putExtra("cookie_param", cookie);
            intent.putExtra("is_game", isGame);
            context.startActivity(intent);
        }
    }
}
