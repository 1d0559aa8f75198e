/*
 * Hosts one settings screen chosen by the launching intent. doPostOnCreate reads the title and a
 * fragment key from the extras, sets the action bar title, and passes the key to loadFragment,
 * which maps it to a fragment and swaps it into the container view. setupToolbar reapplies
 * activityTitle, which only doPostOnCreate fills from the extras, and enables up navigation with a
 * tinted icon. Each step catches any Throwable, wraps it in a ContentException and reports it to
 * NewsstandManager instead of rethrowing, so a failure leaves the activity open with whatever had
 * loaded.
 */
package com.sollario.readerui.activity

import android.graphics.PorterDuff
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.fragment.automation.Fragment_Setting_ForceDeleteEditions
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.readerui.fragment.settings.CacheSettingsFragment
import com.sollario.readerui.fragment.settings.DownloadSettingsFragment

open class PSContainerActivity : BaseToolbarActivity() {
    /**
     * Holds the fragment last chosen by loadFragment; an unrecognised key assigns nothing, so it
     * keeps its previous value, which is null on first use.
     */
    @JvmField
    var fragment: BaseFragment? = null
    /**
     * Filled from the extra named by ARG_ACTION_BAR_TITLE; stays null when the extra is missing,
     * and setupToolbar passes that null to the action bar.
     */
    @JvmField
    var activityTitle: String? = null
    final override fun doPostOnCreate(savedInstanceState: Boolean) {
        super.doPostOnCreate(savedInstanceState)
        try {
            val args = intent.extras
            // Without extras this block is skipped, so there is no title and no fragment is
            // loaded.
            args?.run{
                activityTitle = this.getString("activityTitle")
                supportActionBar?.setTitle(activityTitle)

                // This literal must match ARG_FRAGMENT_TYPE, the key callers use.
                val constructor = args.getString("fragmentToContain")
                // A null or blank key skips loadFragment and leaves the container empty.
                if(!constructor.isNullOrBlank())
                    loadFragment(constructor)
            }
        } catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PSContainerActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }
    fun loadFragment(key:String){
        try {
            // Only these four keys are recognised; any other string falls through without
            // assigning a fragment.
            when (key) {
                "downloadOptions" -> fragment = DownloadSettingsFragment()

                "autoDelete" -> fragment =
                    Fragment_Setting_ForceDeleteEditions()

                "cacheOptions" -> fragment =
                    CacheSettingsFragment()

                "settings" -> fragment = SettingsFragment()
            }
            // replace removes whatever fragment is already in the target view, so the container
            // shows one fragment at a time; commit schedules the transaction rather than running
            // it immediately.
            fragment?.let {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.ps_container_fragmentTarget, it, null)
                transaction.commit()
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PSContainerActivity")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }
    final override fun getLayout(): Int = R.layout.ps_activity_container

    final override fun loadContent() {
        try {
            // There is nothing to fetch here, so the callback is told at once with loaded(false).
            mContentLoadCallback?.loaded(false)
        } catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PSContainerActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    final override fun setupToolbar(savedInstanceState: Boolean) {
        super.setupToolbar(savedInstanceState)

        try {
            supportActionBar?.setTitle(activityTitle)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)

            // SRC_ATOP keeps the icon's shape but paints it entirely in the back-button colour.
            mToolbar.navigationIcon?.setColorFilter(getColor(R.color.ps_defaults_backButton), PorterDuff.Mode.SRC_ATOP)
        } catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PSContainerActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    /**
     * Extra keys that launching code must use; their values match the string literals read in
     * doPostOnCreate.
     */
    companion object {
        const val ARG_ACTION_BAR_TITLE = "activityTitle"
        const val ARG_FRAGMENT_TYPE = "fragmentToContain"
    }
}
