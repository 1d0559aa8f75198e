/*
 * A multi-publication tab fragment that fills its pager through EditionTabArchiveAdapter and
 * selects the second page after the base class restores the tab. On destroy it detaches the
 * adapter, listeners and tabs and drops its view references.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.psreadersdkcontainer.adapter.EditionTabArchiveAdapter
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment

internal open class EditionTabArchive : MultiPublicationFragment() {

    final override fun restoreSelectedTab() {
        super.restoreSelectedTab()
        // Posted so it runs after the restore done by super, replacing that restored tab with
        // index 1, the second page.
        viewPager?.post {
            viewPager?.setCurrentItem(1)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        try {
            // Each step runs after super and null-safely. Unlike onDestroyView, this path also
            // clears mParentContainer, and any exception is only printed.
            viewPager?.adapter = null
            tabLayout?.clearOnTabSelectedListeners()
            tabLayout?.setupWithViewPager(null)
            tabLayout?.addOnTabSelectedListener(null)
            tabLayout?.removeAllTabs()

            mRootView?.removeAllViews()

            viewPager = null
            tabLayout = null
            mRootView = null
            mParentContainer = null
        }catch(t : Throwable){
            t.printStackTrace()
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Same teardown as onDestroy but keeps mParentContainer, so only the view references
            // are released here.
            viewPager?.adapter = null
            tabLayout?.clearOnTabSelectedListeners()
            tabLayout?.setupWithViewPager(null)
            tabLayout?.addOnTabSelectedListener(null)
            tabLayout?.removeAllTabs()

            mRootView?.removeAllViews()

            viewPager = null
            tabLayout = null
            mRootView = null
        }catch(t : Throwable){
            t.printStackTrace()
        }
    }

    final override fun createPagerAdapter(): PublicationPagerAdapter {
        return EditionTabArchiveAdapter(childFragmentManager)
    }

}
