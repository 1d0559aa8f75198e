/*
 * Framework PreferenceFragment version of the offline settings: the settings_offline_preferences
 * XML is inflated first, then one switch per section of the sections bar, or of the site service
 * config when that bar is null, is appended to the category keyed "prefCatOfflineSections".
 */
package com.selrator.settings

import android.os.Bundle
import android.preference.PreferenceCategory
import android.preference.PreferenceFragment
import com.freerange360.mpp.NYDN.R
import com.selrator.IMainApp
import com.selrator.config.Section
import com.selrator.config.SiteServiceConfig
import com.evrerel.android.commons.config.BaseConfig

class SettingsOfflineFragmentV1 : PreferenceFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

		addPreferencesFromResource(R.xml.settings_offline_preferences)

        //populate the settings pref categories with the sections in the bar as switches
        val sectionPrefs = findPreference("prefCatOfflineSections") as PreferenceCategory

        val configManager = (this.activity?.applicationContext as IMainApp).configManager

        val sectionsBarConfig: BaseConfig? = if (configManager?.sectionsBarConfig == null) configManager?.siteServiceConfig else configManager?.sectionsBarConfig
        for(section: Section in (sectionsBarConfig as SiteServiceConfig).sections){

			val preference = WlSwitchPreferenceV1(sectionPrefs.context, null)
			preference.key = section.sectionId
			preference.title = section.sectionNavName ?: section.sectionName
			preference.isPersistent = true
			// Each switch is keyed by its section id, persistent, and created checked.
			preference.isChecked = true

			sectionPrefs.addPreference(preference)
        }	
    }

    companion object
}
