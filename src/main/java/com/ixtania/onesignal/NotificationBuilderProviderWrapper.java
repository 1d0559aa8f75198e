/*
 * Wraps another notification builder provider together with one payload and forwards every lookup
 * to it except the two receiver classes. Read actions go to OSProxyReceiver. Save actions go there
 * too unless the payload is a WEB item, in which case no save receiver is given.
 */
package com.ixtania.onesignal;

import com.evrerel.flagship.content.notifications.NotificationData;
import com.evrerel.flagship.features.notification.NotificationBuilderProvider;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import rx.Observable;

public class NotificationBuilderProviderWrapper implements NotificationBuilderProvider {

    private final NotificationBuilderProvider source;
    /**
     * May be null, in which case getSaveArticleReceiver falls through to the proxy receiver.
     */
    private final NotificationData payload;

    public NotificationBuilderProviderWrapper(NotificationBuilderProvider source, NotificationData payload) {
        this.source = source;
        this.payload = payload;
    }

    @Override public Observable<NotificationData> getArticleDataHolder(String s) {
        return source.getArticleDataHolder(s);
    }

    @Override public ImageLoader getImageLoader() {
        return source.getImageLoader();
    }

    @Override public Class<?> getMainActivity() {
        return source.getMainActivity();
    }

    @Override public Class<?> getReadArticleReceiver() {
        return OSProxyReceiver.class;
    }

    @Override public Class<?> getSaveArticleReceiver() {
        // A payload whose getType() returns "WEB" yields null, while any other type or a null
        // payload yields OSProxyReceiver. Because equals is called on the literal, a null type is
        // handled without error.
        if (payload != null && "WEB".equals(payload.getType())) {
            return null;
        }
        return OSProxyReceiver.class;
    }

    @Override public int getReadActionButtonResId() {
        return source.getReadActionButtonResId();
    }

    @Override public int getSaveActionButtonResId() {
        return source.getSaveActionButtonResId();
    }

    @Override public int getPushIcon() {
        return source.getPushIcon();
    }

    @Override public int getLargePushIcon() {
        return source.getLargePushIcon();
    }

    @Override public RequestQueue getRequestQueue() {
        return source.getRequestQueue();
    }
}
