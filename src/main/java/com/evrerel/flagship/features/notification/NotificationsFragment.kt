package com.evrerel.flagship.features.notification

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.evrerel.flagship.content.notifications.NotificationData
import com.freerange360.mpp.NYDN.R
import com.selrator.IMainApp
import com.selrator.notifications.AlertsManager
import com.selrator.settings.BaseSettingsActivity
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The alerts list: the stored push alerts while alerts are on (NotificationsStateHandler), else a
 * message and the dialog that turns them on. A long press deletes an alert.
 */
class NotificationsFragment : Fragment() {
    lateinit var notificationView: NotificationsView
    lateinit var messageView: TextView
    lateinit var newTopicsView: TextView
    /** Taps on it check again whether alerts are on. */
    val actionView: View? get() = messageView
    /** The alerts-off dialog shown last. */
    var popupTracker: AlertDialog? = null

    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        notificationView = view.findViewById<NotificationsView>(R.id.notifications_list)!!
        messageView = view.findViewById<TextView>(R.id.notifications_message)!!
        newTopicsView = view.findViewById<TextView>(R.id.notifications_new_topics)!!
        messageView.movementMethod = LinkMovementMethod.getInstance()
        newTopicsView.setOnClickListener(NotificationsClickListener(this, 2))
        notificationView.onDelete = { deleteAlert(it.data) }
    }

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onDestroyView() {
        subscription?.unsubscribe()
        popupTracker?.dismiss()
        super.onDestroyView()
    }

    fun alertsManager(): AlertManager = (requireContext().applicationContext as IMainApp).serviceLocator.alertsManager

    /** Alerts are on when the system lets the app notify and the alert stores are enabled. */
    fun refreshState() {
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() && AlertsManager.isStoreEnabled()
        Observable.just(enabled).map(RxCallbackAdapter(NotificationsStateHandler(this, 0), 0)).subscribe()
    }

    /** Shows the stored alerts, newest first, or the empty message when there are none. */
    fun showNotifications() {
        popupTracker?.dismiss()
        newTopicsView.visibility = View.VISIBLE
        subscription?.unsubscribe()
        subscription = alertsManager().alertsObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { list ->
                val store = AlertsManager.getDataStore()
                @Suppress("UNCHECKED_CAST")
                val items = (list as List<NotificationData>).map { AlertViewModel(it, store.toDate(it.timestamp)) }
                    .sortedByDescending { it.date }
                notificationView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                messageView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                messageView.setText(R.string.alerts_empty)
                items
            }
            .map(RxCallbackAdapter(NotificationsStateHandler(this, 1), 2))
            .onErrorReturn(RxCallbackAdapter(this, 1))
            .subscribe()
    }

    /** The alerts-off message, whose "Settings" link runs [launcher]. */
    fun getMessageText(launcher: () -> Unit): CharSequence {
        val text = getString(R.string.alerts_off_message)
        val link = getString(R.string.alerts_off_link)
        val start = text.indexOf(link)
        return SpannableString(text).apply {
            if (start >= 0) setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = launcher()
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** The "choose alert topics" line: the settings screen, where the alert settings are. */
    fun onViewClicked() {
        startActivity(Intent(requireContext(), BaseSettingsActivity::class.java))
    }

    private fun deleteAlert(data: NotificationData) {
        alertsManager().deleteAlert(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { showNotifications() }
            .onErrorReturn(RxCallbackAdapter(this, 1))
            .subscribe()
    }
}
