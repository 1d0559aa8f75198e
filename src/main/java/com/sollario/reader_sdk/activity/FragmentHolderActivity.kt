/*
 * Hosts one fragment chosen at run time from the intent's extras. On a fresh start, doPostOnCreate
 * builds the named class through the fragment factory, hands it the remaining extras as arguments
 * and places it in ps_fragmentholder_target. The title and up button also come from extras, and up
 * simply finishes the activity. Failures are reported to ReaderManager instead of being thrown.
 */
package com.sollario.reader_sdk.activity

import android.os.Bundle
import com.freerange360.mpp.NYDN.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Hosts one fragment: the class named by the fragment_class extra, titled by fragment_title. The
 * other extras become the fragment's arguments; add_back_btn shows the up button.
 */
open class FragmentHolderActivity : BaseToolbarActivity() {

    /**
     * The base onCreate sets this layout before doPostOnCreate runs, so the target container
     * exists when the transaction commits.
     */
    override fun getLayout(): Int = R.layout.ps_activity_fragmentholder

    override fun doPostOnCreate(restored: Boolean) {
        super.doPostOnCreate(restored)
        try {
            title = intent.getStringExtra(EXTRA_FRAGMENT_TITLE)
            supportActionBar?.setDisplayHomeAsUpEnabled(intent.getBooleanExtra(EXTRA_ADD_BACK_BUTTON, false))
            // A restored activity keeps the fragment the fragment manager brought back.
            if (!restored) {
                // With no class extra, nothing is added and the container stays empty; the return
                // also leaves the try block.
                val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS) ?: return
                val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
                // Only the holder's class and title keys are removed, so add_back_btn still
                // reaches the fragment's arguments.
                fragment.arguments = (intent.extras ?: Bundle()).apply {
                    remove(EXTRA_FRAGMENT_CLASS)
                    remove(EXTRA_FRAGMENT_TITLE)
                }
                supportFragmentManager.beginTransaction()
                    .replace(R.id.ps_fragmentholder_target, fragment, TAG)
                    .commit()
            }
        } catch (e: Throwable) {
            // Catching Throwable covers a bad class name or a failed instantiation; the error is
            // reported and the activity is not finished here.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "fragment_class"
        const val EXTRA_FRAGMENT_TITLE = "fragment_title"
        const val EXTRA_ADD_BACK_BUTTON = "add_back_btn"
        private const val TAG = "FragmentHolderActivity"
    }
}
