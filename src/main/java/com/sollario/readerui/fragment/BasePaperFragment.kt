/*
 * Hosts a newsstand content fragment and starts the reader behind it. After the view is created,
 * doPostOnCreateView builds a NewsstandManager and fills its publication id, single-publication
 * flag, date and section name from the overridable getters. It then calls initReader, which
 * applies resource defaults and either calls the listener with true at once or starts an
 * SdkManager that creates a NewsstandReaderManager. attachContentFragment reuses the child tagged
 * NewsstandFragmentTag or creates one carrying the grid flag read in setupArguments.
 * pendingPostResume is posted once on resume, and onDestroy removes the manager's action observer.
 */
package com.sollario.readerui.fragment

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.dispatch.DispatchRunnable
import app.dispatch.NewsstandCallbackDispatcher
import app.dispatch.PaperCollectorFunction
import app.dispatch.SwitchFunction0
import app.dispatch.SwitchRunnable
import com.freerange360.mpp.NYDN.R
import com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.NewsstandReaderManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.timessdk.sdk.SdkManager

abstract class BasePaperFragment : BaseFragment {

    /**
     * Runnable posted to the root view once this [Fragment] has resumed.
     */
    var pendingPostResume : DispatchRunnable? = null
    /**
     * Used to determine if we should attempt to display grid items or not.
     */
    var usesGrid = false
    /**
     * The [NewsstandManager] instance which is used to configure and initialize the reader for this [Fragment].
     */
    var newsstandManager : NewsstandManager? = null
    /**
     * The nested [UIBaseFragment] which is used to display newsstand objects to the user.
     */
    var contentFragment : UIBaseFragment<*, PublicationGroup>? = null

    /**
     * Returns null when the fragment has no activity; doPostOnCreateView then leaves
     * newsstandManager null and initReader returns at once.
     */
    open fun createNewsstandManager() : NewsstandManager? {
        return activity?.application?.let { application ->
            NewsstandManager(application)
        }
    }

    fun initReader(alreadyInitialized : Boolean) {
        // Without a manager, nothing is configured or started.
        val manager = newsstandManager ?: return
        val callback = SwitchFunction0(this, 0)

        manager.apply {
            val application = this.application
            try {
                // These booleans go to static fields shared by every NewsstandManager, the same
                // way the publication fragments set them.
                NewsstandManager.debugMode = application.resources
                        .getBoolean(R.bool.ps_newsstand_topCropImages)
                NewsstandManager.defaultAllowed = application.resources
                        .getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
                NewsstandManager.defaultEnabled = application.resources
                        .getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)

                // Only null or empty values are filled from config. Because doPostOnCreateView
                // sets groupsId and groupsLabel to null first, those two always come from
                // resources on that path, and publicationId falls back to
                // config_singlePublicationId when getPublicationId gives null or empty.
                if (TextUtils.isEmpty(groupsId)) {
                    groupsId = application.getString(R.string.config_groupsId)
                }
                if (TextUtils.isEmpty(publicationId)) {
                    publicationId = application.getString(R.string.config_singlePublicationId)
                }
                if (TextUtils.isEmpty(groupsLabel)) {
                    // The filled groupsLabel is the value passed to SdkManager.start below.
                    groupsLabel = application.getString(R.string.ps_api_key)
                }

                // The same listener is invoked directly on the two early-return paths and handed
                // to the SDK start otherwise.
                val listener = NewsstandCallbackDispatcher(3, this, callback)

                //Return in order to prevent reinitialization if it was already initialized on application start.
                if (alreadyInitialized) {
                    // alreadyInitialized is the firstInit preference read in doPostOnCreateView.
                    listener(true)
                    return
                }else if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().isInitialized()) {
                    //Was already initialized on a previous instance of this view.
                    listener(true)
                    return
                }
                //Initialize the static ReaderManager, through the app's one SdkManager
                object : SdkManager() {
                    /**
                     * The anonymous SdkManager supplies NewsstandReaderManager as the reader
                     * manager it creates for the application.
                     */
                    override fun createReaderManager(application: Application) = NewsstandReaderManager(application)
                }.start(application, groupsLabel, EditionPulloutQuery(listener, 27))
            } catch (e: Throwable) {
                // Any failure, including one thrown by the listener on the early paths, is
                // reported under the PS_NewsstandManager tag.
                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, "PS_NewsstandManager", e))
            }
        }
    }

    constructor() : super()

    /**
     * marker is not stored; both constructors call the no-argument superclass constructor.
     */
    constructor(marker: Int) : super()

    abstract fun createContentFragment(): UIBaseFragment<*, PublicationGroup>?

    open fun attachContentFragment() {
        try {
            contentFragment = try {
                // A child already registered under this tag is reused; as? yields null if that
                // child is some other type.
                val singleFragment = childFragmentManager.findFragmentByTag("NewsstandFragmentTag")
                singleFragment as? UIBaseFragment<*, PublicationGroup>
            } catch (e: Throwable) {
                val exception = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
                exception.setInternalException(e)
                NewsstandManager.reportException(exception)
                null
            }

            // A new fragment receives only the args_use_grid flag; this method does not add it to
            // the child FragmentManager.
            if(contentFragment == null) {
                //Create the fragment for the first time if it isn't already added.
                contentFragment = createContentFragment()
                contentFragment?.arguments = Bundle().apply {
                    putBoolean("args_use_grid", usesGrid)
                }
            }

            // With a null swipeRefresh, nothing is posted.
            contentFragment?.swipeRefresh?.post(SwitchRunnable(this, 0))
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "TodaysPaperFragment")
            exception.setInternalException(e)
            NewsstandManager.reportException(exception)
        }
    }

    open fun isSinglePublication() : Boolean {
        return false
    }

    abstract fun getPublicationId() : String?

    open fun getLastUpdated() : Long? {
        return null
    }

    open fun getSectionName() : String? {
        return null
    }

    open fun emptyCallback() : Function0<Unit>? {
        return null
    }

    /**
     * By default the group is only forwarded to the content fragment; subclasses may also use
     * subGroupLookup.
     */
    open fun showGroup(group: PublicationGroup?, subGroupLookup: HashMap<*, *>?) {
        contentFragment?.onPublicationLoaded(group)
    }

    final override fun doOnPostResume(inPager: Boolean) {
        super.doOnPostResume(inPager)
        try {
            // The runnable is cleared after posting, so each assignment runs at most once; a null
            // root view drops it but still clears it.
            pendingPostResume?.let {
                mRootView?.post(it)
            }
            pendingPostResume = null
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    final override fun doPostOnCreateView(inPager: Boolean) {
        super.doPostOnCreateView(inPager)
        try {
            activity?.application?.let {
                // Preferences get the application context before the firstInit flag is read below.
                ReaderPreferences.setContext(it)
            }

            newsstandManager = createNewsstandManager()
            newsstandManager?.apply {
                // groupsId and groupsLabel are reset to null so initReader refills them from
                // resources.
                groupsId = null
                publicationId = getPublicationId()
                groupsLabel = null
                pendingFlag = isSinglePublication()
                requestedDate = getLastUpdated()
                requestedUrl = getSectionName()
                groupCallback = PaperCollectorFunction(this@BasePaperFragment, 0)
            }

            // A missing preferences object or key counts as not yet initialized.
            val alreadyInitialized = ReaderPreferences.getInternalPrefs()?.getBoolean("firstInit", false) ?: false
            initReader(alreadyInitialized)
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }
    }

    final override fun onDestroy() {
        // Removing the observer from the shared action manager stops this manager from receiving
        // actions after the fragment is destroyed.
        newsstandManager?.let {
            ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(it.actionObserver)
        }
        super.onDestroy()
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        args?.apply {
            // usesGrid changes only when the key is present; otherwise it keeps its default of
            // false or an earlier value.
            if(containsKey("args_use_grid")) {
                usesGrid = getBoolean("args_use_grid")
            }
        }
    }
}
