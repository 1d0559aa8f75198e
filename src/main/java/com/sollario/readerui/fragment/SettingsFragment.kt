/*
 * Shows the settings screen as a vertical RecyclerView of SettingItem rows and carries out what
 * each row asks for: a stored cellular-download flag, a cleanup-interval picker, cache clearing
 * and deletion of all bookmarks and downloaded editions. setupViews finds the list, and
 * setupComponents attaches a layout manager and an adapter whose clicks come back to onItemClick,
 * which dispatches on the row id. Long deletions go through the reader managers with nested
 * listener classes that hold the fragment, so they can reach the shared progressDialog and UI
 * handler. Caught errors are wrapped in a ContentException and reported, never rethrown.
 */
package com.sollario.readerui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.SettingsAdapter
import com.sollario.readerui.component.model.SettingItem

import kotlin.jvm.internal.Ref

/**
 * Open class: buildSettingItems and onItemClick can be overridden to change the rows and how they
 * are handled, and the protected createSettingItem and showConfirmDialog helpers are available to
 * subclasses.
 */
open class SettingsFragment : BaseFragment() {
    // Recyclerview Settings
    var recyclerView: RecyclerView? = null
    /**
     * Created in setupAdapter. onItemClick indexes its items and doOnPostResume refreshes it.
     */
    var adapter: SettingsAdapter? = null

    /**
     * Shared with the listener classes below. clearCache and deleteBookmarks assign and show it,
     * and the listeners dismiss it when their work ends. Each showProgressDialog call replaces it
     * with a new, non-cancelable dialog.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Cleanup intervals loaded in onActivityCreated. Entry i is the value stored when option i of
     * the cleanup dialog is chosen, so its order must match the forceClear_delayOptions array.
     * While it is still null, the dialog preselects nothing and its OK button stores nothing.
     */
    var intValues: IntArray? = null
    /**
     * Index of the cleanup option currently checked, or -1 for none. It is written when the dialog
     * opens and by the radio group's listener, and read by the OK handler.
     */
    var selectedIndex = -1

    override fun getLayout(): Int {
        return R.layout.ps_fragment_settings
    }

    /**
     * intValues is loaded here, so the cleanup dialog has values to match against only after the
     * activity exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        intValues = resources.getIntArray(R.array.forceClear_intValues)
    }

    /**
     * Does nothing unless setupViews has already found the RecyclerView. A failure while attaching
     * the layout manager is reported on its own, so setupAdapter still runs afterwards.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            if (recyclerView != null) {
                //Layout Manager
                try {
                    //When using a list, use linear view
                    val linearLayoutManager =
                        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    if (recyclerView != null) {
                        recyclerView!!.setLayoutManager(linearLayoutManager)
                    }
                } catch (e: Throwable) {
                    val contentException =
                        ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                    contentException.setInternalException(e)
                    NewsstandManager.reportException(contentException)
                }
                setupAdapter()
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Looks the RecyclerView up in the inflated layout. A null parent leaves recyclerView null.
     */
    override fun setupViews(parent: View?) {
        super.setupViews(parent)
        if (parent != null) {
            try {
                recyclerView = parent.findViewById<RecyclerView>(R.id.ps_settings_recyclerView)
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }
    }

    /**
     * Builds the adapter with a click listener that forwards the clicked view to onItemClick,
     * fills it from buildSettingItems and attaches it to the list.
     */
    private fun setupAdapter() {
        try {
            if (recyclerView != null) {

                //Adapter
                adapter = SettingsAdapter(View.OnClickListener {
                    onItemClick(it)
                })

                adapter!!.setItems(buildSettingItems())

                if (recyclerView != null) {
                    recyclerView!!.setAdapter(adapter)
                }
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Returns the rows in display order: the cellular-download switch with its stored value, the
     * download-cleanup row and the soft-delete row. A failure inside the inner block keeps the
     * rows added so far, and only a failure outside it returns null. Rows that createSettingItem
     * could not build come back as null and are skipped.
     */
    protected open fun buildSettingItems(): ArrayList<SettingItem>? {
        try {
            // Re-build settings list
            val items = ArrayList<SettingItem>()

            try {
                var obj: SettingItem? = null

                //General
                obj = createSettingItem(R.id.ps_settings_allowDownloadOnCellular, R.string.ps_settings_allowCellular, R.string.ps_settings_allowCellular_desc, true, false, readBooleanSetting("allowDownloadsOnCellular"), { checked -> setAllowDownloadsOnCellular(checked as Boolean) })
                if (obj != null) {
                    items.add(obj)
                }

                // Download Cleanup
                obj = createSettingItem(R.id.ps_settings_downloadCleanup,
                    R.string.ps_settings_downloadCleanup,
                    R.string.ps_settings_downloadCleanup_desc,
                    true,
                    false,
                    false,
                    null,
                    true, { showDownloadCleanupDialog() })
                if (obj != null) {
                    items.add(obj)
                }
                
                // A row with no switch, inactive and with no action. It is acted on only through
                // onItemClick, which asks for confirmation before calling clearCache.
                obj = createSettingItem(R.id.ps_settings_softDeleteCache,
                    R.string.ps_settings_softDelete,
                    R.string.ps_settings_softDelete_desc,
                    false,
                    false,
                    false,
                    null,
                    false, null)
                if (obj != null) {
                    items.add(obj)
                }

                items.trimToSize()
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }

            return items
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)

            return null
        }
    }

    /**
     * Reads the Int stored on the clicked view under tag_metaPosition, uses it as an index into
     * the adapter's items and branches on the item's id. A missing or non-Int tag, a value of -1
     * or no adapter items means nothing happens. Of these ids, the base buildSettingItems creates
     * only the download-cleanup and soft-delete rows, so the other branches act only on rows that
     * an override adds.
     */
    open fun onItemClick(itemView: View?) {
        var item: SettingItem? = null
        try {
            val objMetaPosition = itemView?.getTag(R.id.tag_metaPosition)
            if (objMetaPosition is Int && objMetaPosition != -1) {
                if (adapter != null && adapter!!.getItems() != null) {
                    // An index outside the list throws here; the outer handler catches and reports
                    // it.
                    item = adapter!!.getItems()[objMetaPosition] as SettingItem
                }
                if (item != null) {
                    val itemId = item.id
                    if (itemId == R.id.ps_settings_cacheOptions) {
                        openCacheOptions()
                    } else if (itemId == R.id.ps_settings_downloadOptions) {
                        openDownloadOptions()
                    } else if (itemId == R.id.ps_settings_deleteAllCache) {
                        //Clear Cache
                        try {
                            // Delete all: pressing OK runs deleteBookmarks, which then goes on to
                            // remove every downloaded edition.
                            showConfirmDialog(
                                R.string.ps_settings_deleteAll_title,
                                R.string.ps_settings_deleteAll_message,
                                { deleteBookmarks() }
                            )
                        } catch (e: Throwable) {
                            val contentException =
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    SettingsFragment::class.java.getSimpleName()
                                )
                            contentException.setInternalException(e)
                            NewsstandManager.reportException(contentException)
                        }
                    } else if (itemId == R.id.ps_settings_downloadCleanup) {
                        showDownloadCleanupDialog()
                    } else if (itemId == R.id.ps_settings_softDeleteCache) {
                        // Soft Delete
                        try {
                            // Soft delete: pressing OK runs clearCache, which removes cached
                            // editions through the content manager.
                            showConfirmDialog(
                                R.string.ps_settings_softDelete_title,
                                R.string.ps_settings_softDelete_message,
                                { clearCache() }
                            )
                        } catch (e: Throwable) {
                            val contentException =
                                ContentException(
                                    ContentException.Reason.EXCEPTION,
                                    SettingsFragment::class.java.getSimpleName()
                                )
                            contentException.setInternalException(e)
                            NewsstandManager.reportException(contentException)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Copies each argument onto a new SettingItem. The defaults describe a switch row with no
     * description (descRes 0) that is unchecked, inactive and has no listener or action. It
     * returns null only if building the item throws, and buildSettingItems skips null items.
     */
    protected fun createSettingItem(
        id: Int,
        titleRes: Int,
        descRes: Int = 0,
        showSwitch: Boolean = true,
        showArrow: Boolean = false,
        checked: Boolean = false,
        listener: ((Any?) -> Unit)? = null,
        active: Boolean = false,
        action: (() -> Unit)? = null
    ): SettingItem? {
        try {
            val item = SettingItem()
            item.id = id
            item.titleRes = titleRes
            item.descRes = descRes
            item.showSwitch = showSwitch
            item.showArrow = showArrow
            item.checked = checked
            item.listener = listener
            item.active = active
            item.action = action

            return item
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)

            return null
        }
    }

    /**
     * A switch row whose changes go to listener.
     */
    protected fun createSettingItem(
        id: Int,
        titleRes: Int,
        checked: Boolean,
        listener: CompoundButton.OnCheckedChangeListener
    ): SettingItem? = createSettingItem(id, titleRes, showSwitch = true, checked = checked)?.apply {
        // Uses the first overload's defaults (showSwitch true, no description, no action) and then
        // sets checkedChangeListener instead of the generic listener. A null item from the first
        // overload skips this step and is returned as null.
        checkedChangeListener = listener
    }

    /**
     * Shows a confirmation dialog with only an OK button. The action runs only when OK is pressed;
     * cancelling just dismisses the dialog. Nothing is shown when the fragment has no activity.
     */
    protected fun showConfirmDialog(titleRes: Int, messageRes: Int, action: () -> Unit) {
        try {
            if (activity != null) {
                AlertDialog.Builder(activity!!)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(android.R.string.ok) { _, _ -> action() }
                    .setOnCancelListener { dialog -> dialog.dismiss() }
                    .show()
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Builds a dialog with one radio button per forceClear_delayOptions entry and preselects the
     * button whose intValues entry equals the cleaner's saved interval. On OK it stores
     * intValues[selectedIndex]. Example: if the saved interval equals the second value, indexOf
     * gives 1 and the second button is checked; picking the third button and pressing OK then
     * stores intValues[2].
     */
    private fun showDownloadCleanupDialog() {
        try {
            //Build Forceclear dialog layout
            val options = resources.getStringArray(R.array.forceClear_delayOptions)
            val length = options.size

            // An empty options array shows no dialog at all.
            if (length > 0) {
                val buttonHeight = resources.getDimensionPixelSize(R.dimen.options_height)
                val mainLayout = LinearLayout(activity)
                mainLayout.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))

                //Radio group layout
                val radioPadding2By4 = resources.getDimensionPixelSize(R.dimen.options_margin)
                val radioPadding2By8 = resources.getDimensionPixelSize(R.dimen.options_halfMargin)
                val radioGroup = RadioGroup(activity)
                radioGroup.setOrientation(LinearLayout.VERTICAL)
                mainLayout.addView(radioGroup)
                var radioLayoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The group is inset by twice the option margin on each side, while each button
                // below gets a single margin.
                radioLayoutParams.leftMargin = radioPadding2By4 * 2
                radioLayoutParams.rightMargin = radioPadding2By4 * 2
                radioGroup.setLayoutParams(radioLayoutParams)

                //Basic dialog setup
                val dialogBuilder = AlertDialog.Builder(requireActivity())
                dialogBuilder.setView(mainLayout)
                dialogBuilder.setMessage(R.string.forceClear_dialog_message)
                dialogBuilder.setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                // Store the interval matching the selected option
                val onAccept: DialogInterface.OnClickListener =
                    DialogInterface.OnClickListener { _, _ ->
                        val values = intValues
                        // Stores nothing when no option is checked or when selectedIndex falls
                        // outside intValues.
                        if (values != null && selectedIndex >= 0 && selectedIndex < values.size) {
                            ReaderManagerInstance.getInstance().autoCleaner.setSelectedInterval(values[selectedIndex])
                        }
                    }
                dialogBuilder.setPositiveButton(android.R.string.ok, onAccept)

                //Individual radio button layouts
                radioLayoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight)
                radioLayoutParams.leftMargin = radioPadding2By4
                radioLayoutParams.rightMargin = radioPadding2By4
                // Each radio button carries its option index as tag
                val checkedChangeListener =
                    RadioGroup.OnCheckedChangeListener { group, checkedId ->
                        selectedIndex = (group.findViewById<View>(checkedId)?.tag as? Int) ?: -1
                    }
                radioGroup.setOnCheckedChangeListener(checkedChangeListener)
                run {
                    var i = 0
                    while (i < length) {
                        val radioButton = RadioButton(activity)
                        radioButton.setTransformationMethod(null)
                        radioButton.setLayoutParams(radioLayoutParams)
                        radioButton.setGravity(Gravity.CENTER_VERTICAL)
                        radioButton.setPadding(
                            radioPadding2By4,
                            radioPadding2By8,
                            radioPadding2By4,
                            radioPadding2By8
                        )
                        // This tag is the option index that the group listener reads back.
                        radioButton.setTag(i)
                        radioButton.setText(options[i])
                        // RadioGroup gives a generated id to each added child that has none. The
                        // check() call and findViewById above depend on that id.
                        radioGroup.addView(radioButton)
                        i++
                    }
                }

                //Update radio button state from saved interval
                val forceClearInterval = ReaderManagerInstance.getInstance().autoCleaner.getSelectedInterval()
                // indexOf returns -1 when the saved interval is not in intValues, and a null
                // intValues also gives -1, so no button is preselected.
                selectedIndex = intValues?.indexOf(forceClearInterval) ?: -1

                if (selectedIndex != -1) {
                    // check() also fires the group listener, which sets selectedIndex from the
                    // button's tag to the same index.
                    radioGroup.check(radioGroup.getChildAt(selectedIndex).getId())
                }

                dialogBuilder.show()
            }
        } catch (e: Exception) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Starts PSContainerActivity with extras naming the fragment to host ("cacheOptions") and its
     * title. openDownloadOptions below does the same with "downloadOptions". Nothing starts
     * without an activity.
     */
    private fun openCacheOptions() {
        try {
            val intent = Intent(activity, PSContainerActivity::class.java)

            intent.putExtra("fragmentToContain", "cacheOptions")
            intent.putExtra("activityTitle", getString(R.string.ps_settings_options_cache))

            if (activity != null) {
                activity!!.startActivity(intent)
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    private fun openDownloadOptions() {
        try {
            val intent = Intent(activity, PSContainerActivity::class.java)

            intent.putExtra("fragmentToContain", "downloadOptions")
            intent.putExtra("activityTitle", getString(R.string.ps_settings_options_downloads))

            if (activity != null) {
                activity!!.startActivity(intent)
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then asks the content manager to delete cached
     * editions. ClearCacheListener dismisses the dialog on success or failure. Showing the dialog
     * before the request means a fast callback dismisses a dialog that is already visible.
     */
    fun clearCache() {
        try {
            val message = getString(R.string.ps_settings_clearingCache)
            showProgressDialog(message, true)
            if (progressDialog != null) {
                progressDialog!!.show()
            }

            ReaderManagerInstance.getInstance().getContentManager()
                .deleteCachedEditions(ClearCacheListener(this@SettingsFragment))
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Fetches editions from the database with a DeleteEditionsListener, which removes each edition
     * and counts them down. It opens no dialog of its own; it uses the progressDialog that
     * deleteBookmarks left open. Every bookmark step ends here, whether it succeeds or fails, so
     * editions are removed even when bookmark deletion fails.
     */
    fun deleteDownloadedEditions() {
        try {
            val contentManager = ReaderManagerInstance.getInstance().getContentManager()
            if (contentManager != null) {
                val listener: IContentManager.IContentListListener<List<PageCollection?>?> =
                    DeleteEditionsListener(this)
                contentManager.getEditionListFromDb(true, listener)
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Starts the delete-all chain: it shows the progress dialog and fetches every bookmark with a
     * DeleteBookmarksListener, which removes them and then calls deleteDownloadedEditions. If the
     * bookmark request throws, the error is reported and edition deletion starts directly.
     */
    fun deleteBookmarks() {
        try {
            val message = getString(R.string.ps_settings_deleting_inProgress)
            showProgressDialog(message, true)
            if (progressDialog != null) {
                progressDialog!!.show()
            }

            try {
                val bookmarkManager = ReaderManagerInstance.getInstance().getBookmarkManager()
                if (bookmarkManager != null) {
                    val listener =
                        DeleteBookmarksListener(this@SettingsFragment)
                    bookmarkManager.getAllBookmarks(listener)
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
                deleteDownloadedEditions()
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Writes the flag under allowDownloadsOnCellular in the private newsstandSettingsFile
     * preferences, the same file and key that readBooleanSetting uses to set the switch. apply()
     * saves asynchronously. Without an activity nothing is written.
     */
    fun setAllowDownloadsOnCellular(allow: Boolean) {
        try {
            var editor: SharedPreferences.Editor? = null
            val activity: Context? = activity
            if (activity != null) {
                val sharedPrefs = activity.getSharedPreferences(
                    "newsstandSettingsFile", Context.MODE_PRIVATE
                )
                if (sharedPrefs != null) {
                    editor = sharedPrefs.edit()
                }
            }

            if (editor != null) {
                editor.putBoolean("allowDownloadsOnCellular", allow)
            }

            if (editor != null) {
                editor.apply()
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Returns the stored flag, or false when the key was never written, there is no activity or
     * reading throws.
     */
    fun readBooleanSetting(settingKey: String?): Boolean {
        try {
            var prefs: SharedPreferences? = null
            val activity: Context? = activity
            if (activity != null) {
                prefs = activity.getSharedPreferences(
                    "newsstandSettingsFile", Context.MODE_PRIVATE
                )
            }

            if (prefs != null) {
                return prefs.getBoolean(settingKey, false)
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }

        return false
    }

    /**
     * Only creates and configures the dialog; callers show it. Because it is non-cancelable, only
     * the listeners' dismiss calls close it.
     */
    fun showProgressDialog(message: String?, indeterminate: Boolean) {
        try {
            progressDialog = ProgressDialog(activity)
            progressDialog!!.setMessage(message)
            progressDialog!!.setIndeterminate(indeterminate)
            progressDialog!!.setCancelable(false)
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    /**
     * Rebinds the existing items on resume. It does not call buildSettingItems again, so stored
     * settings are not re-read here.
     */
    override fun doOnPostResume(isRestored: Boolean) {
        super.doOnPostResume(isRestored)
        try {
            if (adapter != null) {
                adapter!!.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            val contentException =
                ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
            contentException.setInternalException(e)
            NewsstandManager.reportException(contentException)
        }
    }

    companion object {
        /**
         * Gives the nested listener classes the fragment's mUIHandler for posting progress
         * updates. They are not inner classes, so they have no implicit fragment reference.
         */
        private fun getUIHandler(settingsFragmen: SettingsFragment): Handler? {
            return settingsFragmen.mUIHandler
        }
    }

    /**
     * Closes the progress dialog that clearCache opened, whether deletion succeeds or fails. The
     * delivered list is not used.
     */
    class ClearCacheListener(private val settingsFragment: SettingsFragment) :
        IContentManager.IContentListListener<List<PageCollection?>?> {
        override fun deliverContent(iContent: List<PageCollection?>?) {
            try {
                if (settingsFragment != null && settingsFragment.progressDialog != null) {
                    settingsFragment.progressDialog!!.dismiss()
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }

        override fun failed(ex: ContentException) {
            NewsstandManager.reportException(ex)

            try {
                if (settingsFragment != null && settingsFragment.progressDialog != null) {
                    settingsFragment.progressDialog!!.dismiss()
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }
    }

    class DeleteEditionsListener(private val settingsFragment: SettingsFragment) :
        IContentManager.IContentListListener<List<PageCollection?>?> {
        /**
         * A null or empty list means there is nothing to remove, so the dialog closes at once.
         * Otherwise the dialog maximum is set to the edition count on the UI thread, and one
         * counter starting at that count is shared by every RemoveEditionListener and decremented
         * by each removal callback. Example: three editions give max 3 and count 3, and the
         * callback that brings the count to 0 closes the dialog.
         */
        override fun deliverContent(listEditions: List<PageCollection?>?) {
            try {
                if (listEditions == null || listEditions.isEmpty()) {
                    if (settingsFragment != null && settingsFragment.progressDialog != null) {
                        settingsFragment.progressDialog!!.dismiss()
                    }
                    return
                }

                val uiHandler = getUIHandler(settingsFragment)
                uiHandler?.post(Runnable {
                    settingsFragment.progressDialog?.max = listEditions.size
                })

                // IntRef lets all the listeners share and change one counter. A plain Int would be
                // copied into each listener.
                val editionCount = Ref.IntRef()
                editionCount.element = listEditions.size

                for (collection in listEditions) {
                    //Remove each edition
                    ReaderManagerInstance.getInstance().getEditionManager()
                        .remove(collection!!.getEditionGuid(), RemoveEditionListener(editionCount, settingsFragment)
                        )
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }

        /**
         * Listing the editions failed: the failure is reported and the dialog is closed, which
         * ends the delete-all chain.
         */
        override fun failed(ex: ContentException) {
            NewsstandManager.reportException(ex)

            try {
                if (settingsFragment != null && settingsFragment.progressDialog != null) {
                    settingsFragment.progressDialog!!.dismiss()
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }
    }

    class RemoveEditionListener(
        private val editionCount: Ref.IntRef,
        private val settingsFragment: SettingsFragment
    ) : IContentManager.IContentListener<IContent> {
        /**
         * Counts one edition down, posts progress = max - remaining to the UI thread and closes
         * the dialog once the count drops below 1. Example: with max 3, the count goes from 3 to 2
         * and the progress becomes 1.
         */
        override fun deliverContent(iContent: IContent?) {
            try {
                val removedEdition = iContent as PageCollection?

                editionCount.element--

                val uiHandler = getUIHandler(settingsFragment)
                // Reflect the remaining editions in the progress dialog
                uiHandler?.post(Runnable {
                    settingsFragment.progressDialog?.let { it.progress = it.max - editionCount.element }
                })

                if (editionCount.element < 1) {
                    if (settingsFragment != null && settingsFragment.progressDialog != null) {
                        settingsFragment.progressDialog!!.dismiss()
                    }
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                ReaderManager.reportError(contentException)
            }
        }

        /**
         * A failure is counted like a success, so one failed edition does not leave the dialog
         * open. The failure itself is not reported.
         */
        override fun failed(ex: ContentException) {
            try {
                --editionCount.element

                val uiHandler =
                    getUIHandler(settingsFragment)
                // Reflect the remaining editions in the progress dialog
                uiHandler?.post(Runnable {
                    settingsFragment.progressDialog?.let { it.progress = it.max - editionCount.element }
                })

                if (editionCount.element < 1) {
                    if (settingsFragment != null && settingsFragment.progressDialog != null) {
                        settingsFragment.progressDialog!!.dismiss()
                    }
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                ReaderManager.reportError(contentException)
            }
        }
    }

    class DeleteBookmarksListener(private val settingsFragment: SettingsFragment) :
        IContentManager.IContentListListener<List<BaseReaderPage?>?> {
        /**
         * With no bookmarks, skips straight to edition deletion. Otherwise it removes them all
         * through the bookmark manager, with a RemoveBookmarksListener that continues the chain. A
         * throw here also falls through to edition deletion.
         */
        override fun deliverContent(bookmarks: List<BaseReaderPage?>?) {
            try {
                if (bookmarks == null || bookmarks.isEmpty()) {
                    settingsFragment.deleteDownloadedEditions()
                    return
                }

                val bookmarkManager = ReaderManagerInstance.getInstance().getBookmarkManager()
                if (bookmarkManager != null) {
                    bookmarkManager.removeBookmarks(
                        bookmarks,
                        null,
                        true,
                        RemoveBookmarksListener(settingsFragment)
                    )
                }
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
                settingsFragment.deleteDownloadedEditions()
            }
        }

        /**
         * Fetching bookmarks failed: the failure is reported and editions are still deleted.
         */
        override fun failed(ex: ContentException) {
            NewsstandManager.reportException(ex)

            try {
                settingsFragment.deleteDownloadedEditions()
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                NewsstandManager.reportException(contentException)
            }
        }
    }

    class RemoveBookmarksListener(private val settingsFragment: SettingsFragment) :
        IContentManager.IContentListListener<List<BaseReaderPage?>?> {
        /**
         * Continues to edition deletion on both success and failure, so the chain always reaches
         * deleteDownloadedEditions after bookmark removal.
         */
        override fun deliverContent(bookmarkListRemoved: List<BaseReaderPage?>?) {
            try {
                settingsFragment.deleteDownloadedEditions()
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                ReaderManager.reportError(contentException)
            }
        }

        override fun failed(ex: ContentException) {
            try {
                settingsFragment.deleteDownloadedEditions()
            } catch (e: Throwable) {
                val contentException =
                    ContentException(ContentException.Reason.EXCEPTION, SettingsFragment::class.java.getSimpleName())
                contentException.setInternalException(e)
                ReaderManager.reportError(contentException)
            }
        }
    }
}
