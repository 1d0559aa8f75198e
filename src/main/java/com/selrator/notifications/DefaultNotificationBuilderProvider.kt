package com.selrator.notifications

import android.content.Context
import androidx.core.app.NotificationCompat
import app.dispatch.SwitchFunction0
import com.android.volley.RequestQueue
import com.android.volley.toolbox.ImageLoader
import com.android.volley.toolbox.NoCache
import com.freerange360.mpp.NYDN.R
import com.selrator.BaseApplication
import com.evrerel.flagship.content.notifications.NotificationData
import com.evrerel.flagship.features.notification.NotificationBuilderProvider
import com.lorvalor.android.volley.toolbox.AnimatedImageLoader
import rx.Observable

internal class DefaultNotificationBuilderProvider(private val application: BaseApplication) : NotificationBuilderProvider {
    /** The application the notifications are built for. */
    val context: Context
        get() = application

    /**
     * Built once on first access, then the same builder is reused on the default channel.
     */
    val lazyBuilder by lazy {
        NotificationCompat.Builder(application, application.getString(R.string.default_notification_channel_id))
    }

    /** The queue for notification pictures: no cache, plain HttpURLConnection fetches. */
    private val queue by lazy {
        RequestQueue(NoCache(), AnimatedImageLoader.urlConnectionNetwork).apply { start() }
    }

    /** The stored alerts, of every store, that open this story. */
    override fun getArticleDataHolder(s: String): Observable<NotificationData> =
        Observable.from(AlertsManager.dataStores.flatMap { store -> store.getAll().filter { it.storyUrl == s } })

    override fun getImageLoader(): ImageLoader = application.getServiceLocator().getAnimatedImageLoader()

    /** The app's main screen: the first of its activities that is a BaseMainActivity. */
    override fun getMainActivity(): Class<*> = SwitchFunction0(this, 4).invoke() as Class<*>

    override fun getReadArticleReceiver(): Class<*> = NotificationActionReceiver::class.java

    override fun getSaveArticleReceiver(): Class<*> = NotificationActionReceiver::class.java

    /** The Read button shows no icon. */
    override fun getReadActionButtonResId(): Int = 0

    override fun getSaveActionButtonResId(): Int = R.drawable.ic_bookmark_outline

    override fun getPushIcon(): Int = NotificationService.getSmallIcon(application)

    override fun getLargePushIcon(): Int = NotificationService.getLargeIcon(application)

    override fun getRequestQueue(): RequestQueue = queue
}
