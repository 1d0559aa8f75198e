/*
 * Builds the offline settings screen in code from the configured offline settings list, then fills
 * the category keyed "prefCatOfflineSections" with one switch per section of the sections bar.
 * onCreatePreferences reads the title, summary and category text appearances, creates and installs
 * an empty screen, and hands each top-level Setting to addSettingPreference, which recurses into
 * category children. The appearance fields and mPreferenceScreen must be set by
 * onCreatePreferences before addSettingPreference runs, because it reads them to style text and to
 * find the root. Text that names a string resource is turned into its value by resolveString.
 */
package com.selrator.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.util.TypedValue
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.freerange360.mpp.NYDN.R
import com.selrator.IMainApp
import com.selrator.config.Setting
import com.selrator.config.SiteServiceConfig
import com.evrerel.android.commons.config.BaseConfig
import com.evrerel.text.WpTextAppearanceSpan
import java.text.SimpleDateFormat
import java.util.concurrent.atomic.AtomicInteger

class SettingsOfflineFragment : PreferenceFragmentCompat() {
	
	/**
	 * Set from the host in either onAttach overload when it implements FragmentInteraction;
	 * otherwise it stays null.
	 */
	var interaction: BaseSettingsFragment.FragmentInteraction? = null
	/**
	 * Root that top-level settings are added to; it is assigned in onCreatePreferences, so
	 * addSettingPreference throws if it is called earlier.
	 */
	lateinit var mPreferenceScreen: PreferenceScreen
	/**
	 * Style resource ids read from the preference style; they stay 0 until onCreatePreferences
	 * runs.
	 */
	var titleAppearanceRes : Int = 0
	var summaryAppearanceRes : Int = 0
	var categoryAppearanceRes : Int = 0
	private val counter = AtomicInteger()
	private val handler = Handler()

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is BaseSettingsFragment.FragmentInteraction) {
			this.interaction = context
		}
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		val mainApp = requireActivity().application as IMainApp
		var prefSettings: List<Setting>

		// Unchecked cast; the list order is the order in which the top-level preferences appear on
		// screen.
		prefSettings = mainApp.configManager.offlineSettingsConfig.settings as List<Setting>
	
		// Read the text appearances from the preference style.
		val attrs = requireActivity().obtainStyledAttributes(R.style.PreferenceStyle, com.selrator.maincontroller.R.styleable.PreferenceStyle)
		// Each id falls back to the PreferenceStyle style itself when the indexed attribute is not
		// set in it.
		titleAppearanceRes = attrs.getResourceId(31, R.style.PreferenceStyle)
		summaryAppearanceRes = attrs.getResourceId(32, R.style.PreferenceStyle)
		categoryAppearanceRes = attrs.getResourceId(30, R.style.PreferenceStyle)
		attrs.recycle()

		val prefManager = preferenceManager
		mPreferenceScreen = prefManager.createPreferenceScreen(requireActivity())
		// The screen is installed before any settings are added so that the findPreference lookup
		// below can search it.
		setPreferenceScreen(mPreferenceScreen)

		val typedValue = TypedValue()
		val theme = this.activity!!.theme
		theme.resolveAttribute(R.attr.preferenceTheme, typedValue, true)

		for (setting in prefSettings) {
			addSettingPreference(setting, null)
		}

		// Found only if one of the configured settings is a category with this key; if none is,
		// the safe calls below still build the switches but add them nowhere.
		val sectionPrefs = findPreference<Preference>("prefCatOfflineSections") as? PreferenceCategory

		// Populate the settings pref categories with the sections in the bar as switches.
		val configManager = (this.activity?.applicationContext as IMainApp).configManager
		// Prefers the sections bar config and falls back to the site service config; the cast
		// below throws if the chosen one is null or not a SiteServiceConfig.
		val sectionsBarConfig: BaseConfig? = if (configManager?.sectionsBarConfig == null) configManager?.siteServiceConfig else configManager?.sectionsBarConfig
		for (section in (sectionsBarConfig as SiteServiceConfig).sections) {
			// The section's nav name, or its name when that is null, is passed alongside the
			// section id with switch type; these switches skip addSettingPreference, so no
			// appearance spans or resource lookup apply to them.
			val preference = WlSwitchPreference(sectionPrefs?.context, Setting(section.sectionId, 
				null, 
				null, 
				null, 
				null, 
				section.sectionNavName ?: section.sectionName, 
				null, 
				Setting.Type.SWITCH, 
				null, 
				null, 
				null))
			preference.widgetLayoutResource = R.layout.switch_compat
			// Persistence is turned on for every section switch, whatever the Setting built above
			// holds.
			preference.isPersistent = true
			sectionPrefs?.addPreference(preference)
		}

	}

	/**
	 * Builds one preference from a Setting, styles its title and summary, copies the optional
	 * flags, and attaches it to parentCategory or, when that is null, to the root screen. A
	 * category's children are handled by recursive calls after the category itself is attached, so
	 * each child joins a group that is already in the screen.
	 */
	fun addSettingPreference(setting: Setting, parentCategory: PreferenceCategory?) {
		val preference: Preference
		when (setting.settingsType) {
			// Types other than the four listed fall through to a plain WlPreference; a divider is
			// the same class with the divider layout swapped in.
			Setting.Type.CATEGORY -> preference = WlPreferenceCategory(this.activity, setting)
			Setting.Type.PREFERENCE -> preference = WlPreference(this.activity, setting)
			Setting.Type.SWITCH -> {
				preference = WlSwitchPreference(this.activity, setting)
				preference.setWidgetLayoutResource(R.layout.switch_compat)
			}
			Setting.Type.DIVIDER -> {
				preference = WlPreference(this.activity, setting)
				preference.layoutResource = R.layout.preference_category_divider
			}
			else -> preference = WlPreference(this.activity, setting)
		}

		// Each null field below leaves the preference's own default in place.
		if (setting.key != null) {
			preference.key = setting.key
		}
		if (setting.title != null) {
			var appearanceRes = titleAppearanceRes
			// Categories take the category appearance and everything else the title appearance;
			// this choice decides the caps lookup below.
			if (preference is PreferenceCategory) {
				appearanceRes = categoryAppearanceRes
			}
			val appearanceId = appearanceRes
			val applicationContext = this.requireActivity().applicationContext
			val text = resolveString(setting.title)
			var allCaps = false
			// Only textAllCaps is read from the chosen appearance; it is false when the style does
			// not set it, and the array is recycled even if the read fails.
			val caAttrs = applicationContext.obtainStyledAttributes(appearanceId, intArrayOf(android.R.attr.textAllCaps))
			try {
				allCaps = caAttrs.getBoolean(0, false)
			} finally {
				caAttrs.recycle()
			}
			// Convert the title string to all caps when necessary.
			val writeText = if (allCaps) text.uppercase() else text
			val title = SpannableStringBuilder(writeText)
			title.setSpan(WpTextAppearanceSpan(requireActivity(), appearanceRes), 0, title.length, 33)
			val titleText = title.toString()

			// Only the title appearance span survives the string conversion above.
			val titleStyleRes = titleAppearanceRes
			val titleSpannable = SpannableStringBuilder(titleText)
			// The span on the final title is titleAppearanceRes in every case, categories
			// included; only the caps decision used the category appearance.
			titleSpannable.setSpan(WpTextAppearanceSpan(applicationContext, titleStyleRes), 0, titleSpannable.length, 33)
			preference.title = titleSpannable
		}
		if (setting.summary != null) {
			val appContext = this.requireActivity().applicationContext
			val summaryText = resolveString(setting.summary)
			val summaryAppearance = summaryAppearanceRes
			val summary = SpannableStringBuilder(summaryText)
			// The summary gets the summary appearance over its full length, with no caps handling.
			summary.setSpan(WpTextAppearanceSpan(appContext, summaryAppearance), 0, summary.length, 33)
			preference.summary = summary
		}
		if (setting.defaultValue != null) {
			preference.setDefaultValue(setting.defaultValue)
		}
		if (setting.enabled != null) {
			preference.isEnabled = setting.enabled!!
		}
		if (setting.persistent != null) {
			preference.isPersistent = setting.persistent!!
		}
		if (setting.selectable != null) {
			preference.isSelectable = setting.selectable!!
		}

		// Top-level settings go straight onto the root screen.
		if (parentCategory != null) {
			parentCategory.addPreference(preference)
		} else {
			val screenParent = mPreferenceScreen
			screenParent.addPreference(preference)
		}

		// Children listed on a setting that is not a category are ignored.
		if (preference is PreferenceCategory && setting.children != null) {
			for (childSetting in setting.children!!) {
				addSettingPreference(childSetting, preference)
			}
		}
	}

	fun resolveString(input: String?): String {
		var result = input!!
		if (result.contains("@string")) {
			val strId = this.resources.getIdentifier(result, "string", this.activity?.packageName)
			result = this.getString(strId)
		}
		return result
	}

	/**
	 * Older overload taking an Activity; it sets interaction the same way as the Context version.
	 */
	override fun onAttach(context: Activity) {
		super.onAttach(context)
		if (context is BaseSettingsFragment.FragmentInteraction) {
			this.interaction = context
		}
	}

	companion object {
		@SuppressLint("SimpleDateFormat")
		private val sdf = SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy")
	}

}
