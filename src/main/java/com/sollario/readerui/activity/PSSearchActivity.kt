/*
 * Shows a SearchFragment for one edition and reacts to two actions from the shared action manager.
 * setupArguments reads the edition id from the intent, and doPostOnCreate copies it into the new
 * fragment, so it relies on setupArguments having run first. The activity registers itself as an
 * action observer on create, enables it on resume, disables it on pause and removes it on destroy;
 * in between, handleAction consumes NOT_SUPPORTED and CLOSE_VIEW. Header, footer and settings
 * configuration all come from config.search, and every failure is wrapped in a ContentException
 * and reported to NewsstandManager.
 */
package com.sollario.readerui.activity

import android.text.TextUtils
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericViewSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SearchFragment

open class PSSearchActivity : CustomToolbarActivity(), IActionListener {
    /**
     * Set only by setupArguments, and only from a non-empty extra; otherwise it stays null and the
     * fragment gets a null publicationId.
     */
    @JvmField
    var editionId: String? = null
    final override fun doPostOnCreate(savedInstanceState: Boolean) {
        super.doPostOnCreate(savedInstanceState)
        try {
            val publiction = SearchFragment()
            // The value is copied once when the fragment is created; reassigning editionId
            // afterwards does not reach this fragment.
            publiction.publicationId = editionId
            var trans = supportFragmentManager.beginTransaction()
            trans.replace(R.id.ps_search_fragmentTarget, publiction, null)
            trans.commit()

            // Registration is paired with removeObserver in onDestroy; enableObserver and
            // disableObserver toggle it across resume and pause.
            ReaderManagerInstance.getInstance()?.actionManager?.addObserver(this)

        }catch (ex:Throwable){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSSearchActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    final override fun doPostOnResume(savedInstanceState: Boolean) {
        super.doPostOnResume(savedInstanceState)
        // Runs on every return to the foreground, undoing the disableObserver call made in
        // onPause.
        ReaderManagerInstance.getInstance()?.actionManager?.enableObserver(this)
    }

    /**
     * The footer and settings may be null, but the header is declared non-null.
     */
    final override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        return config.search.footer
    }

    final override fun getConfigHeaderNavBar(): IConfigNavigationBar {
        return config.search.header
    }

    final override fun getConfigSettings(): PSConfigGenericViewSettings? =
        config.search.settings

    final override fun getLayout(): Int = R.layout.ps_activity_search


    /**
     * Returns true only for the two actions it consumes; a null action, any other name, or an
     * exception (which is reported) ends in false.
     */
    final override fun handleAction(action: Action?): Boolean {
        action?.run {
            try{
                when(name){
                    Action.ActionName.NOT_SUPPORTED -> {
                        // Passes this activity as the context for the not-supported handling,
                        // together with the action itself.
                        ReaderManagerInstance.getInstance()?.actionManager?.handleNotSupported(this@PSSearchActivity,this)
                        return true
                    }
                    Action.ActionName.CLOSE_VIEW -> {
                        // Closing is treated exactly like a back press, so it follows the normal
                        // back navigation.
                        onBackPressed()
                        return true
                    }
                    else -> {}
                }
            }
            catch (ex:Exception){
                val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSSearchActivity")
                exception.setInternalException(ex)
                NewsstandManager.reportException(exception)
            }
        }
        return false
    }
    final override fun loadContent() {
        try {
            mContentLoadCallback?.loaded(false)
        } catch (ex: Throwable) {
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSSearchActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    final override fun onDestroy() {
        // The observer is removed before the superclass tears down, so the manager is not left
        // holding this finished activity.
        ReaderManagerInstance.getInstance()?.actionManager?.removeObserver(this)
        super.onDestroy()
    }

    final override fun onPause() {
        // Disabled before super.onPause; re-enabled in doPostOnResume.
        ReaderManagerInstance.getInstance()?.actionManager?.disableObserver(this)
        super.onPause()
    }

    final override fun setupArguments() {
        super.setupArguments()
        try {
            // getString with a null default yields null when the extra is absent; an empty string
            // is also rejected, so in both cases editionId keeps its current value.
            intent?.extras?.getString(ARG_EDITIN_ID, null)?.apply {
                if(!TextUtils.isEmpty(this))
                    editionId = this
            }
        }catch (ex:Throwable){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSSearchActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    final override fun setupHeader(savedInstanceState: Boolean) {
        try{
            // Reuses a header bar that is already set, and otherwise looks it up in the layout.
            if (mHeaderNavBar == null)
                mHeaderNavBar = findViewById<PSNavigationBarView>(R.id.navigationBar)

            setupHeaderNavBar(configHeaderNavBar, false, true)
        }catch (ex:Exception){
            val exception = ContentException(ContentException.Reason.EXCEPTION, "PS_PSSearchActivity")
            exception.setInternalException(ex)
            NewsstandManager.reportException(exception)
        }
    }

    companion object {
        /**
         * Intent extra key that launching code must use for the edition id.
         */
        const val ARG_EDITIN_ID = "arg_edition_id"
    }
}
