/*
 * Builds a settings screen at runtime from the app's configured Setting list. Each entry becomes a
 * plain, switch, category, web-link, mail or divider preference, and category children are nested
 * recursively. Clicks go through onPreferenceClick to the host FragmentInteraction, the paywall
 * login and logout flow, a font-size dialog or a background sync. A Download now row exists only
 * while offline reading is on, and its summary follows a download-state stream held in one
 * Subscription that is released in onDestroy. Account rows are refreshed on every resume and after
 * a successful logout.
 */
package com.selrator.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import com.freerange360.mpp.NYDN.R
import com.main.paywall.PaywallHelper
import com.main.paywall.ui.LoginActivity
import com.main.paywall.util.Common
import com.selrator.IMainApp
import com.selrator.ReachabilityUtil
import com.selrator.config.Setting
import com.selrator.sync.SyncSettings
import com.selrator.sync.SyncerProvider
import com.sollario.utilities.DeviceUtils
import com.evrerel.text.FontSizeDialog
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The host activity must implement FragmentInteraction, because the lateinit listener is only
 * assigned in onAttach and any click that uses it would otherwise throw.
 */
open class BaseSettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener,
    FontSizeDialog.OnFontSizeChangedListener {
  private lateinit var mPreferenceScreen: PreferenceScreen
  private var fontSizeDialog: FontSizeDialog? = null
  /**
   * Counts taps on the version row; tapCountResetTask sets it back to zero once a second passes
   * without another tap.
   */
  private var versionTapCount = AtomicInteger()
  /**
   * Holds the download-state subscription for the current Download now row; it is replaced when a
   * new row is observed and released in onDestroy.
   */
  private var subscription: Subscription? = null

  /**
   * A Handler built with no Looper binds to the thread that constructs the fragment, and that
   * thread runs the reset task.
   */
  val handler = Handler()
  val tapCountResetTask = Runnable {
    versionTapCount.set(0)
  }

  override fun onFontSizeChanged(index: Int) {
    //Nothing to do
  }

  lateinit var listener: FragmentInteraction

  /**
   * The empty screen is stored in mPreferenceScreen before any addPreference call, because
   * top-level entries are attached to it and the lateinit would throw otherwise.
   */
  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    val settings = (requireActivity().application as IMainApp).configManager.settingsConfig.settings

    // Each getResourceId falls back to PreferenceStyle when the attribute is absent; the
    // TypedArray is recycled as soon as it has been read.
    val a = requireActivity().obtainStyledAttributes(R.style.PreferenceStyle, com.selrator.maincontroller.R.styleable.PreferenceStyle)
    val titleTextAppearance = a.getResourceId(31, R.style.PreferenceStyle)
    val categoryStyle = a.getResourceId(32, R.style.PreferenceStyle)
    val defaultStyle = a.getResourceId(30, R.style.PreferenceStyle)
    a.recycle()

    val prefManager = preferenceManager
    val prefScreen = prefManager.createPreferenceScreen(requireActivity())
    mPreferenceScreen = prefScreen

    preferenceScreen = prefScreen

    val outValue = TypedValue()
    activity!!.theme.resolveAttribute(R.attr.preferenceTheme, outValue, true)
    (settings)
        .forEach {
          addPreference(it, null)
        }

    // This runs after every setting is added, so prefCatSync already exists when the Download now
    // row is inserted or removed to match the saved switch state.
    findPreference<SwitchPreferenceCompat>("prefEnableOfflineReading")?.let {
      updateDownloadNowPreference(it.isChecked)
    }
  }

  /**
   * A null setting throws at the !!. A null category puts the preference on the screen. A category
   * is attached first and then its children are added into it, so a CATEGORY with two SWITCH
   * children yields the category on the screen holding both switches.
   */
  fun addPreference(setting: Setting?, category: PreferenceCategory?) {
    val p = when (setting!!.settingsType) {
      Setting.Type.PREFERENCE -> WlPreference(activity, setting).also {
        it.onPreferenceClickListener = this
        if (setting.key == "prefDownloadNow") {
          subscription = observeDownloadState(activity, it)
        }
      }
      Setting.Type.SWITCH -> WlSwitchPreference(activity, setting).also {
        it.widgetLayoutResource = R.layout.switch_compat
        // Returning true always lets the switch persist its new value; only the offline-reading
        // switch schedules a Download now update, 200 ms later.
        it.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
          val switchRunnable = Runnable { updateDownloadNowPreference(newValue as Boolean) }
          if (setting.key == "prefEnableOfflineReading") Handler().postDelayed(switchRunnable, 200L)
          return@OnPreferenceChangeListener true
        }
      }
      Setting.Type.CATEGORY -> WlPreferenceCategory(activity, setting)
      Setting.Type.WEB -> WlPreference(activity, setting).also {
        it.setOnPreferenceClickListener {
          // WEB entries open their target as a URI with ACTION_VIEW.
          requireActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(setting.target)))
          return@setOnPreferenceClickListener true
        }
      }
      Setting.Type.MAIL -> WlPreference(activity, setting).also {
        it.setOnPreferenceClickListener {
          // The target is the mailto address, the URL-encoded dialogBody becomes the subject, and
          // dialogTitle titles the chooser.
          val emailIntent = Intent(
              Intent.ACTION_SENDTO, Uri.parse("mailto:${setting.target}?subject=${Uri.encode(setting.dialogBody)}"))
          requireActivity().startActivity(Intent.createChooser(emailIntent, setting.dialogTitle))

          return@setOnPreferenceClickListener true
        }
      }
      Setting.Type.DIVIDER -> WlPreference(activity, setting).also {
        it.layoutResource = R.layout.preference_category_divider
      }
    }

    // When category is non-null, its addPreference returns a Boolean, so the elvis branch runs
    // only for top-level entries.
    category?.addPreference(p) ?: mPreferenceScreen.addPreference(p)
    if (p is PreferenceCategory && setting.children != null) {
      setting.children.forEach { addPreference(it, p) }
    }
  }

  /**
   * Rewrites the login row and subscription rows from PaywallHelper state. For a Facebook login,
   * display name "A" becomes "A (via Facebook)", while an empty name or the literal "null" becomes
   * "Signed in via Facebook".
   */
  fun updateAccountPreferences() {
    val helper = PaywallHelper.getInstance()
    var subscriptionType: String? = ""
    var subscriptionMessage: String? = ""
    findPreference<Preference>("prefLogin")?.let {
      if (helper.isUserLoggedIn) {
        it.title = "Click to log out"
        var name = helper.loggedInUser.displayName
        if (helper.isFacebookLogin) {
          name = if (!(name.isNullOrEmpty() || name == "null")) {
            name + " (via Facebook)"
          } else {
            "Signed in via Facebook"
          }
        }
        it.summary = name
      } else {
        it.title = "Log in or Create Account"
        it.summary = ""
      }
    }

    val hasPremiumAccess = helper.isPremiumUser
    // Premium users cannot open the purchase row.
    findPreference<Preference>("prefBuySubscription")?.apply { isEnabled = !hasPremiumAccess }

    if (hasPremiumAccess) {
      val user = helper.loggedInUser
      // A subscription provider counts only when the user's access level is all_access; otherwise
      // the code falls back to the device-subscription check.
      val authorizationProvider =
          if (user != null && "all_access" == user.accessLevel) {
            user.subscriptionProvider
          } else {
            ""
          }
      if (authorizationProvider.isNullOrEmpty()) {
        if (helper.hasActiveDeviceSubscription()) {
          subscriptionType = "GOOGLE"
          subscriptionMessage = Common.AUTHORIZATION_MESSAGES["GOOGLE"]
        }
      } else {
        // The provider is upper-cased for the lookup, so "abc" reads key "ABC". A missing key
        // yields a null title, which the block below leaves unchanged.
        subscriptionType = Common.AUTHORIZATION_MESSAGES[authorizationProvider.uppercase()]
        subscriptionMessage = ""
      }
    } else {
      // A premium user with no provider and no device subscription keeps both values as "", which
      // blanks the row.
      subscriptionType = "No Active Subscription"
      subscriptionMessage = ""
    }
    findPreference<Preference>("prefSubscriptionType")?.apply {
      // Null values from map lookups leave the existing title or summary in place.
      if (subscriptionType != null) {
        title = subscriptionType
      }
      if (subscriptionMessage != null) {
        summary = subscriptionMessage
      }
    }
  }

  override fun onPreferenceClick(preference: Preference): Boolean {
    val key = preference.key
    // Fails early when no FragmentInteraction has been attached
    listener
    // A key-less preference is reported as unhandled.
    if (key == null) return false
    return when (key) {
      "prefVersion" -> {
        // Each tap pushes the reset a second later, so five taps, each within a second of the
        // previous one, show the user id. A sixth tap makes the count 6 and no dialog appears
        // until the count resets.
        handler.removeCallbacks(tapCountResetTask)
        handler.postDelayed(tapCountResetTask, 1000)
        if (versionTapCount.incrementAndGet() == 5) {
          AlertDialog.Builder(activity)
              .setTitle("UserId")
              .setMessage(DeviceUtils.getUserId(activity))
              .setPositiveButton(android.R.string.ok, { dialog, which -> }).show()
          true
        } else {
          true
        }
      }
      "prefBuySubscription" -> {
        listener.openPurchase(key)
        true
      }
      "prefArticleTextSize" -> {
        // The dialog is created once and reused on later taps.
        if (fontSizeDialog == null) {
          fontSizeDialog = FontSizeDialog(activity, this)
        }
        fontSizeDialog?.show()
        true
      }
      "prefEditAlertSettings" -> {
        listener.openAlertSettings()
        true
      }
      "prefLogin" -> {
        // Login actions need a network. A logged-in user gets a confirmation dialog, and "yes"
        // starts the logout and shows loading until LogInOutResponseListener reports back. A
        // logged-out user is sent to LoginActivity.
        if (ReachabilityUtil.isNetworkAvailable(activity)) {
          val helper = PaywallHelper.getInstance()
          val user = helper.loggedInUser
          if (user != null) {
            val builder = AlertDialog.Builder(activity)
            var displayName = user.displayName.trim()
            // A blank display name drops the " as …" part from the question.
            if (displayName != "") {
              displayName = " as ${user.displayName.trim()}"
            }
            builder.setMessage("Are you sure you want to log out$displayName ?")
            builder.setCancelable(false)

            builder.setPositiveButton("yes", { dialog, which ->
              helper.logout(activity, LogInOutResponseListener(this))
              listener.setLoading(true)
            })
            builder.setNegativeButton("no", null)
            builder.create().show()
          } else {
            startActivity(Intent(activity, LoginActivity::class.java))
          }
          // Fails when no FragmentInteraction has been attached
          listener
        } else {
          Toast.makeText(activity?.applicationContext, getString(R.string.msg_offline_info), Toast.LENGTH_SHORT).show()
        }
        true
      }
      "prefDownloadNow" -> {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {
          val applicationContext = currentActivity.applicationContext
          if (applicationContext is SyncerProvider) {
            // The row is set to in progress and disabled before the sync starts; syncNow runs on
            // the io scheduler and its result is ignored.
            updateLastDownloadedSummary(applicationContext, preference, true)
            Single.fromCallable { applicationContext.syncer.syncNow() }
                .subscribeOn(Schedulers.io())
                .subscribe()
          }
        }
        true
      }
      "prefOfflineReadingPreferences" -> {
        listener.openOfflineReadingPreferences()
        // Returns false even though the host was asked to open the screen.
        false
      }
      else -> false
    }
  }

  /**
   * Adds the Download now row to prefCatSync when it should be shown and is absent, and removes it
   * when it should be hidden. If prefCatSync is missing or is not a category, the add and remove
   * calls are skipped.
   */
  fun updateDownloadNowPreference(showPreference: Boolean) {
    val catSync = findPreference<Preference>("prefCatSync").let { p -> if (p is PreferenceCategory) p else null }
    val downloadNowPref = findPreference<Preference>("prefDownloadNow")
    if (showPreference) {
      if (downloadNowPref == null) {
        val it = WlPreference(activity, Setting("prefDownloadNow", title = getString(R.string.pref_download_now), settingsType = Setting.Type.PREFERENCE))
        it.onPreferenceClickListener = this
        catSync?.addPreference(it)
        // An active subscription tied to an earlier row is dropped before the new row is observed.
        if (subscription?.isUnsubscribed == false) {
          subscription?.unsubscribe()
        }
        subscription = observeDownloadState(activity, it)
      }
    } else if (downloadNowPref != null) {
      catSync?.removePreference(downloadNowPref)
    }
  }

  override fun onResume() {
    super.onResume()
    // Resuming picks up any login or logout that happened elsewhere, for example in LoginActivity.
    updateAccountPreferences()
  }

  override fun onDestroy() {
    if (subscription?.isUnsubscribed == false) subscription?.unsubscribe()
    super.onDestroy()
  }

  companion object {
    /**
     * Shared by all instances; it formats the epoch-millisecond lastDownloadedTime.
     */
    private val dateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
  }

  /**
   * While syncing, the summary is red "Download in progress" and the row is disabled. Otherwise
   * the summary shows the last download time, or "never" when the stored value is -1, and the row
   * is re-enabled.
   */
  fun updateLastDownloadedSummary(context: Context, preference: Preference, isSyncing: Boolean) {
    val lastDownloadedTime = SyncSettings.getInstance(activity).lastDownloadedTime
    if (isSyncing) {
      val syncingSummary = SpannableString("Download in progress")
      syncingSummary.setSpan(ForegroundColorSpan(context.getColor(R.color.tgam_red)), 0, syncingSummary.length, 0)
      preference.summary = syncingSummary
      preference.isEnabled = false
    } else {
      preference.summary = if (lastDownloadedTime == -1L) "Last Downloaded: never" else "Last Downloaded: ${dateFormat.format(lastDownloadedTime)}"
      preference.isEnabled = true
    }
  }

  fun resolveStringResource(string: String?) =
      if (string!!.contains("@string")) getString(resources.getIdentifier(string, "string", activity?.packageName)) else string

  fun observeDownloadState(activity: FragmentActivity?, preference: WlPreference): Subscription? {
    // Returns null when the activity is gone or finishing, or when the application does not
    // implement UserPreferencesObserver. Otherwise each Boolean the stream emits updates the row's
    // summary on the main thread.
    if (activity == null || activity.isFinishing) return null
    val applicationContext = activity.applicationContext
    return if (applicationContext is UserPreferencesObserver)
      applicationContext.downloadStateSubject.observeOn(AndroidSchedulers.mainThread()).subscribe {
        updateLastDownloadedSummary(applicationContext, preference, it)
      }
    else null
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host that does not implement FragmentInteraction leaves listener uninitialized.
    if (context is FragmentInteraction) {
      listener = context
    }
  }

  override fun onAttach(context: Activity) {
    super.onAttach(context)
    if (context is FragmentInteraction) {
      listener = context
    }
  }

  /**
   * Callbacks the host activity supplies; showError and setLoading are also called by
   * LogInOutResponseListener.
   */
  interface FragmentInteraction {
    fun setLoading(loading: Boolean)

    fun openPurchase(key: String)

    fun showError(message: String)

    fun openAlertSettings()

    fun openOfflineReadingPreferences()
  }
}
