package com.selrator.notifications

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.evrerel.flagship.features.notification.AlertsSettings.AlertTopicInfo
import com.selrator.IMainApp
import com.selrator.settings.BaseSettingsFragment
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The alert settings screen: one switch per alert topic of the app's alerts manager, in its state.
 * Turning a topic on or off goes through the manager; turning one on also turns the app's alerts
 * on, as the alerts list's turn-on dialog does. Offline, the manager's error is shown.
 */
class AlertTopicsFragment : PreferenceFragmentCompat() {

    var interaction: BaseSettingsFragment.FragmentInteraction? = null
    private var subscription: Subscription? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseSettingsFragment.FragmentInteraction) {
            interaction = context
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        subscription = alertsManager().alertsTopics
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ topics -> topics.forEach { addTopic(it) } },
                { interaction?.showError(it.message ?: "") })
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }

    private fun alertsManager(): AlertsManager = (requireContext().applicationContext as IMainApp).serviceLocator.alertsManager

    private fun addTopic(info: AlertTopicInfo) {
        val row = SwitchPreferenceCompat(requireContext())
        row.key = info.topic.topicKey
        row.title = info.topic.displayName
        // The state comes from the push client's tags, not from the preferences.
        row.isPersistent = false
        row.setOnPreferenceChangeListener { _, value ->
            val enabled = value as Boolean
            alertsManager().enableAlertsTopic(info.topic.topicKey, enabled)
            if (enabled) {
                alertsManager().setStoresEnabled(true)
            }
            true
        }
        preferenceScreen.addPreference(row)
        row.isChecked = info.isEnabled
    }
}
