package com.sollario.readerui.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.activity.BaseToolbarActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.NewsstandManager
import com.sollario.readerui.fragment.SinglePublicationFragment

/**
 * The archive of one publication (the publicationGuid extra): all its editions in a grid, opened
 * from the newsstand's archive button.
 */
open class PSArchiveActivity : BaseToolbarActivity() {

    override fun getLayout(): Int = R.layout.ps_activity_container

    override fun doPostOnCreate(restored: Boolean) {
        super.doPostOnCreate(restored)
        try {
            supportActionBar?.title = getString(R.string.ps_newsstand_archive)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // The publication hands its loaded group to its list before adding it (showGroup): once the
            // list's view is there, the publication gives it the group again.
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    (f.parentFragment as? SinglePublicationFragment)?.refreshFragment()
                }
            }, true)
            // A restored activity keeps the fragment the fragment manager brought back.
            if (!restored) {
                val fragment = SinglePublicationFragment()
                fragment.arguments = Bundle().apply {
                    putString("pub_guid", intent.getStringExtra(EXTRA_PUBLICATION_GUID))
                    putBoolean("args_use_grid", true)
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.ps_container_fragmentTarget, fragment, TAG)
                    .commit()
            }
        } catch (e: Throwable) {
            NewsstandManager.reportException(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_PUBLICATION_GUID = "publicationGuid"
        private const val TAG = "PSArchiveActivity"
    }
}
