/*
 * An abstract base for newsstand fragments that holds the NewsstandManager, the adapter, a
 * swipe-refresh layout and a grid flag. Subclasses supply the adapter, the refresh logic and the
 * handling of a loaded PublicationGroup. An ActionHandler is created and added to the action
 * manager in doPostOnCreate, then enabled in doOnPostResume, disabled in onPause and removed in
 * onDestroy. Every message it handles, like every swipe-to-refresh, ends in refreshContent. The
 * background color is applied in a runnable posted after setupViews and again after every resume.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.component.adapter.BasicContentAdapter
import com.sollario.readerui.component.model.PublicationGroup

/**
 *   Shared functionality for Newsstand based elements
 */
abstract class UIBaseFragment<EDITION_TYPE, PUBLICATION_TYPE>:BaseFragment(){

    var newsstandManager: NewsstandManager? = null
    var swipeRefresh:SwipeRefreshLayout? = null
    var adapter: BasicContentAdapter<*>?   = null
    var useGrid = false
    abstract fun createAdapter(): BasicContentAdapter<*>?
    abstract fun refreshContent()
    var observerRegistered:Boolean = false
    /**
     * Set in doPostOnCreate, so enabling, disabling or removing before that point passes null to
     * the action manager.
     */
    var actionObserver: ActionHandler? = null

    // Refreshes the content when the action manager reports a change
    inner class ActionHandler:WeakContextHandler<UIBaseFragment<*,*>>(this@UIBaseFragment){
        override fun onInstantiateSetup(weakContext: UIBaseFragment<*,*>) {
            // Nothing required.
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The message contents are ignored, so every message handled triggers one full
            // refreshContent.
            refreshContent()
        }

    }

    companion object{
        /**
         * Does nothing when the styling manager is null. Otherwise it passes the root view, the
         * "reader_primary" key and the fragment background color resource value to the styling
         * manager.
         */
        fun applyBackground(fragment:UIBaseFragment<*,*>){
                ReaderManagerInstance.getInstance().stylingManager?.let {
                    val background = ReaderManagerInstance.getInstance().applicationContext.getColor(R.color.ps_background_fragment_todaysPaper)
                    it.applyBackgroundColor(fragment.mRootView,"reader_primary",background)
                }
        }
    }



    abstract fun onPublicationLoaded(pubs: PublicationGroup?);


    override fun onPause() {
        try{
            ReaderManagerInstance.getInstance()?.let{
                it.actionManager?.let{
                    // The observer stays registered while paused and is only disabled, so
                    // doOnPostResume can turn it back on without adding it again.
                    it.disableObserver(actionObserver)
                }
            }
        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment",t))
        }

        super.onPause()
    }

    override fun onDestroy() {
        try{
            ReaderManagerInstance.getInstance()?.let{
                it.actionManager?.let{
                    it.removeObserver(actionObserver)
                }
            }
        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment",t))
        }

        super.onDestroy()
    }

    override fun doPostOnCreate(isConfigUpdate: Boolean) {
        super.doPostOnCreate(isConfigUpdate)
        try{
            actionObserver = ActionHandler()
            ReaderManagerInstance.getInstance()?.let{
                it.actionManager?.let{
                    it.addObserver(actionObserver)
                }
            }
        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment",t))
        }
    }

    override fun doOnPostResume(isConfigUpdate: Boolean) {
        super.doOnPostResume(isConfigUpdate)
        try{
            ReaderManagerInstance.getInstance()?.let{
                it.actionManager?.let{
                    it.enableObserver(actionObserver)
                }
            }
            try{
                // The color is applied again on each resume, and it is posted so that it runs
                // after the root view's pending work.
                mRootView?.post { applyBackground(this) }
            }catch (t:Throwable){
                t.printStackTrace()
            }
        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment",t))
        }
    }


    /**
     * Posts the swipe-refresh setup and the background styling so they run
     * once the view has been laid out.
     * @param rootView
     */
    override fun setupViews(rootView: View?) {
        try{
            if (rootView != null) {
                // The swipe-refresh lookup is posted to the passed view, while the background uses
                // mRootView. The two are handled separately because either one may be null.
                rootView.post { setupSwipeRefresh(rootView) }
            }
            try{
                mRootView?.post { applyBackground(this) }
            }catch (t:Throwable){
                t.printStackTrace()
            }

        }catch(t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment").apply { setInternalException(t) })
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if(args != null){
            // The flag is changed only when the key is present, so missing or null arguments leave
            // the flag at its default of false.
            if(args.containsKey("args_use_grid")){
                useGrid = args.getBoolean("args_use_grid")
            }
        }
    }

    open fun setupSwipeRefresh(rootView:View){
        try{
            // A layout without this id leaves swipeRefresh null, and the safe call then skips
            // attaching the listener.
            swipeRefresh = rootView.findViewById(R.id.ps_newsstand_swipeRefresh)
            swipeRefresh?.setOnRefreshListener { refreshContent() }
        }catch (t:Throwable){
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION,"NewsstandFragment").apply { setInternalException(t) })
        }
    }


}
