/*
 * Routes one callback type to four handlers, chosen by caseIndex, using owner and extra captured
 * at construction. Case 0 handles a date picked in the archive calendar and case 1 removes a
 * pending runnable from a Handler. Case 2 asks a feed publication to load a browsable edition.
 * Every other index runs newsstand startup: it registers reader classes, syncs the cellular
 * download preference, registers the action observer and then requests the config. The picker's
 * positive-button method feeds case 0 directly.
 */
package app.dispatch

import android.util.Log
import android.widget.TextView
import com.google.android.material.datepicker.MaterialDatePicker
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.reader_sdk.DispatchRunnable
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.misc.IClassManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.misc.DatePickerSetting
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.ConfigContentListener
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.util.DateUtils

/**
 * One callback type serves several call sites. caseIndex picks the branch, and owner and extra are
 * cast to whatever that branch expects. A wrong pairing throws ClassCastException.
 */
class NewsstandCallbackDispatcher : Function1<kotlin.Any?, Unit> {
    /**
     * Values 0, 1 and 2 select their own branches, and every other value runs the startup branch.
     */
    @JvmField val caseIndex: Int
    @JvmField val owner: kotlin.Any?
    @JvmField val extra: kotlin.Any?

    constructor(caseIndex: Int, owner: kotlin.Any?, extra: kotlin.Any?) {
        this.caseIndex = caseIndex
        this.owner = owner
        this.extra = extra
    }

    /**
     * Positive button of the archive date picker: the picked day's selection goes to case 0.
     */
    fun dispatchPublicationPositiveButtonClickListener(selection: Long?) {
        invoke(selection)
    }

    /**
     * Returns Unit in all branches; for case 0 the value must be a Long or null.
     */
    override operator fun invoke(value: kotlin.Any?) {
        when(caseIndex){
            0 -> { // a date was picked in the calendar
                val fragment = owner as BasePublicationFragment
                val textView = extra as TextView?
                val selection = value as Long?
                if (null != textView && null != selection) {
                    // Formatted up front so the else branch can compare calendar days rather than
                    // exact timestamps.
                    val formattedDate = DateUtils.formatDate(selection)
                    val today = MaterialDatePicker.todayInUtcMilliseconds()
                    // todayInUtcMilliseconds is the start of today in UTC, so any earlier day is
                    // strictly less and picking today itself falls to the else branch.
                    if(selection < today) {
                        textView.text = formattedDate
                        fragment.timestamp = selection

                        // Records the picked day, when it was picked, and the edition selected at
                        // that time. It is stored per publication id, so each publication
                        // remembers its own choice.
                        val setting = DatePickerSetting()
                        setting.dateTimestamp = selection
                        setting.timestamp = System.currentTimeMillis()
                        setting.latestEdition = fragment.selectedEdition

                        ReaderManagerInstance.getInstance().getPreferenceManager()
                            .setDatePickerValue(fragment.newsstandManager?.publicationId, setting)
                        // timestamp was set from the selection just above, so the download is
                        // for the picked day.
                        fragment.newsstandManager?.downloadPubGroups(fragment.timestamp)
                    }else{
                        // Equal formatted strings mean the user picked today, which refreshes the
                        // content instead of downloading an archive day. A later day is only
                        // logged.
                        if(formattedDate.equals(DateUtils.formatDate(today))) {
                            fragment.refreshContent()
                        }else{
                            Log.d(fragment.javaClass.simpleName,"handleDatePicked: date is in the future")
                        }
                    }
                }
            }
            1 -> { // cancellation: drop the pending runnable from the handler
                val handler = owner as android.os.Handler
                val runnable = extra as DispatchRunnable
                // Only this runnable is removed; other callbacks posted to the same handler stay
                // queued.
                handler.removeCallbacks(runnable)
            }
            2 -> {
                val fragment = owner as FeedEditionPublication
                val browsable = extra as IBrowsable
                // The browsable captured at construction is passed on, and the invoke argument is
                // ignored.
                fragment.handleLoadEdition(browsable)
            }
            else -> { // sets up the reader classes and preferences, then loads the config
                val newsstandManager = owner as NewsstandManager
                val configLoadedCallback = extra as SwitchFunction0
                val isReady = value as Boolean

                // When the value is false, nothing is registered and the config is never
                // requested.
                if (isReady) {
                    try {
                        val classManager: IClassManager? = ReaderManagerInstance.getInstance()?.classManager
                        if (classManager != null) {
                            classManager.setSavedPopupsClass(PSPopupContainerActivity::class.java)
                            classManager.setPopupActivityClass(PSPopupContainerActivity::class.java)
                            classManager.setSearchClass(PSSearchActivity::class.java)

                            val preferences = ReaderPreferences.getUserPrefs()
                            // The stored boolean is passed to the wifi-only setter, and the
                            // reader's resulting flag is then written back under the same key.
                            ReaderManagerInstance.getInstance().setDownloadOnWifiOnly(
                                preferences.getBoolean(
                                    "allowDownloadsOnCellular",
                                    false
                                )
                            )
                            preferences.edit()
                                .putBoolean(
                                    "allowDownloadsOnCellular",
                                    ReaderManagerInstance.getInstance().isDownloadOnWifiOnly()
                                )
                                .apply()

                            // Registered before the config request, so the observer is in place
                            // whether or not loading succeeds.
                            newsstandManager.registerActionObserver()

                            try {
                                // The listener carries configLoadedCallback, so on success the
                                // callback is run from the config response.
                                val contentListener = ConfigContentListener(configLoadedCallback)
                                ReaderManagerInstance.getInstance()?.contentManager?.getConfig(
                                    "config.json",
                                    contentListener
                                )
                            } catch (t: Throwable) {
                                NewsstandManager.reportException(
                                    ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        "PS_NewsstandManager",
                                        t
                                    )
                                )
                                // If requesting the config throws, the callback is invoked
                                // directly, so the caller still continues after the error is
                                // reported.
                                configLoadedCallback.invoke()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_NewsstandManager")
                        exception.setInternalException(e)
                        NewsstandManager.reportException(exception)
                    }
                }
            }
        }
        return Unit
    }
}
