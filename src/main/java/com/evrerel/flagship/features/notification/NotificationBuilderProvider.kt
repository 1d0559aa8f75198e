package com.evrerel.flagship.features.notification

import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.evrerel.flagship.content.notifications.NotificationData
import rx.Observable

/** Supplies what push notifications are built with. */
interface NotificationBuilderProvider {
    /** The stored alert that opens the story at this address, if any. */
    fun getArticleDataHolder(s: String): Observable<NotificationData>

    fun getImageLoader(): ImageLoader

    /** The screen a tapped notification opens. */
    fun getMainActivity(): Class<*>

    /** The receiver of the notification's Read button; null leaves the button off. */
    fun getReadArticleReceiver(): Class<*>?

    /** The receiver of the notification's Save button; null leaves the button off. */
    fun getSaveArticleReceiver(): Class<*>?

    fun getReadActionButtonResId(): Int

    fun getSaveActionButtonResId(): Int

    /** The status bar icon. */
    fun getPushIcon(): Int

    /** The picture beside the notification's text. */
    fun getLargePushIcon(): Int

    fun getRequestQueue(): RequestQueue
}
