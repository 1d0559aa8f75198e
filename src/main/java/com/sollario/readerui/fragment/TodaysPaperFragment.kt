/*
 * Switches one container between a newsstand content fragment, built by the base class through
 * createContentFragment, and a library fragment, and keeps track of which one is selected.
 * onCreate restores the selected tag from saved state, attachContentFragment finds or creates the
 * library fragment, and showGroup then shows the library when the remembered tag is anything other
 * than NEWSSTAND_TAG. After that, the radio group's change listener toggles between the two. Both
 * show methods hand over newsstandManager and replace the same container, using the tag that
 * showLibraryFragment and the radio listener store in lastSelectedTag. Each step catches any
 * Throwable and reports it through NewsstandManager.reportException instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import app.dispatch.TodaysPaperViewTask
import android.view.View
import android.widget.RelativeLayout
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSCustomRadioGroup
import java.util.HashMap

class TodaysPaperFragment : BasePaperFragment(0) {
    var radioGroup: PSCustomRadioGroup? = null
    var libraryFragment:LibraryFragment? = null
    var settingsButton:View? = null
    /**
     * Holds null, NEWSSTAND_TAG or LIBRARY_TAG. showGroup treats null like the newsstand, and the
     * radio listener treats null as "not the library", so the next toggle from null opens the
     * library.
     */
    var lastSelectedTag:String? = null
    /**
     * True only from a restored onCreate until the runnable posted in setupViews runs.
     */
    var hasSavedState:Boolean = false

    /**
     * These tags serve both as fragment-manager tags for the replaced fragments and as the values
     * kept in lastSelectedTag.
     */
    companion object{
        const val NEWSSTAND_TAG = "NewsstandFragmentTag"
        const val LIBRARY_TAG = "LibraryFragmentTag"
        private const val TAG_LAST_SELECTED = "lastSelectedTag"
    }


    override fun getLayout(): Int {
        return R.layout.ps_fragment_todayspaper
    }

    override fun createContentFragment(): UIBaseFragment<*, PublicationGroup>? {
        return NewsstandFragment()
    }

    override fun getPublicationId(): String? {
        return null
    }

    override fun emptyCallback(): (() -> Unit)? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try{
            if(savedInstanceState != null){
                // Reads null if the key was never saved, which gives the same default as a first
                // launch.
                lastSelectedTag = savedInstanceState.getString(TAG_LAST_SELECTED)
                hasSavedState = true
            }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(TAG_LAST_SELECTED,lastSelectedTag)
        super.onSaveInstanceState(outState)
    }


    /**
     * Only stores the library fragment; it is not added to the fragment manager until
     * showLibraryFragment replaces the container with it.
     */
    override fun attachContentFragment() {
        super.attachContentFragment()
        try{
            var fragment:LibraryFragment?=null
            try{
                // After recreation the child fragment manager may still hold the LibraryFragment
                // under LIBRARY_TAG, so that instance is reused instead of building a second one.
                val existing = childFragmentManager.findFragmentByTag(LIBRARY_TAG)
                if (existing != null) {
                    if (existing is LibraryFragment) {
                        fragment = existing
                    }
                }
            }catch (t:Throwable){
                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
            }

            // Reached on a first launch, or when the tag lookup failed or found a fragment of
            // another type.
            if(fragment == null){
                fragment = LibraryFragment()
            }
            libraryFragment = fragment
        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try{
            setupRadioGroup(rootView)
            try{
                settingsButton = rootView?.findViewById<View>(R.id.ps_todaysPaper_settingsButton)
                TodaysPaperViewTask(this, 0).run()
                // The runnable runs after the current main-thread work, so the button is revealed
                // and hasSavedState is cleared only once this setup pass has finished.
                settingsButton?.post{
                    hasSavedState = false
                    settingsButton?.visibility = View.VISIBLE
                }
            }catch (t:Throwable){
                NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
            }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }


    override fun showGroup(group: PublicationGroup?, sharedElements: HashMap<*, *>?) {
        try {
            // Any remembered tag other than the newsstand one restores the library
            val tag = lastSelectedTag
            if (tag != null && tag != NEWSSTAND_TAG) {
                showLibraryFragment()
            } else {
                showNewsstandFragment()
            }
            // This is done whichever fragment was chosen, so the library gets the shared elements
            // even while the newsstand is showing.
            libraryFragment?.updateSharedElements(sharedElements)
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }


    private fun setupRadioGroup(rootView:View?){
        try{
            var radioGroupContainer:RelativeLayout? = rootView?.findViewById(R.id.ps_todaysPaper_radioGroupContainer)
            if(radioGroupContainer != null){
                radioGroup = radioGroupContainer.findViewById(R.id.ps_todaysPaper_radioGroup)
                radioGroup?.shouldBoldCheckedItem = true
                // If the tag is LIBRARY_TAG, this sets it to NEWSSTAND_TAG and shows the
                // newsstand. Null or NEWSSTAND_TAG shows the library, and showLibraryFragment sets
                // the tag to LIBRARY_TAG.
                radioGroup?.changeListener = {
                    if (lastSelectedTag == LIBRARY_TAG) {
                        lastSelectedTag = NEWSSTAND_TAG
                        showNewsstandFragment()
                    } else {
                        showLibraryFragment()
                    }
                }
            }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }

    fun showLibraryFragment(){
        try{
            var fragment = libraryFragment
            // A null libraryFragment, for example when attachContentFragment failed, makes this a
            // no-op that leaves the tag unchanged.
            if(fragment != null){
                try{
                    // The manager is assigned before the transaction so the library already has it
                    // when it attaches.
                    fragment.newsstandManager = newsstandManager
                    lastSelectedTag = LIBRARY_TAG
                    val trans = childFragmentManager.beginTransaction()
                    trans.replace(R.id.ps_todaysPaper_fragmentTarget,fragment,LIBRARY_TAG)
                    // commit only schedules the transaction, so the button is shown in
                    // runOnCommit, after the replace has actually executed.
                    trans.runOnCommit { settingsButton?.visibility = View.VISIBLE }
                    trans.commit()
                }catch (t:Throwable){
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
                }
            }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }

    /**
     * Once committed, TodaysPaperViewTask hands the newsstand the manager's group and makes it the
     * selected tag. Does nothing while contentFragment is null.
     */
    fun showNewsstandFragment(){
        try{
            var fragment = contentFragment
            if(fragment != null){
                try{
                    // Unlike showLibraryFragment, this does not set lastSelectedTag itself. A null
                    // tag therefore stays null until something else sets it.
                    fragment.newsstandManager = newsstandManager
                    val trans = childFragmentManager.beginTransaction()
                    trans.replace(R.id.ps_todaysPaper_fragmentTarget,fragment,NEWSSTAND_TAG)
                    // Once its views are in place the newsstand lists the manager's current group.
                    trans.runOnCommit {
                        settingsButton?.visibility = View.VISIBLE
                        TodaysPaperViewTask(this, 2).run()
                    }
                    trans.commit()
                }catch (t:Throwable){
                    NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
                }
            }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"TodaysPaperFragment").apply { setInternalException(t) })
        }
    }

}
