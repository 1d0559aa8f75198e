package com.selrator

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.freerange360.mpp.NYDN.R

/**
 * An activity that shows one fragment at a time in its container, under a toolbar with an up
 * button.
 */
open class BaseFragmentActivity : AppCompatActivity() {

    /** The view that holds the fragments; subclasses name the one in their layout. */
    open val fragmentContainerViewId: Int
        get() = android.R.id.content

    val currentSupportFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(fragmentContainerViewId)

    /**
     * Uses the layout's toolbar as the action bar unless the theme already gives one; a null or
     * empty title leaves the current one.
     */
    fun initToolbar(title: String?) {
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null && supportActionBar == null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (!title.isNullOrEmpty()) {
            supportActionBar?.title = title
        }
    }

    /** With addToBackStack, back returns to the fragment shown before. */
    fun openFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(fragmentContainerViewId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }
}
