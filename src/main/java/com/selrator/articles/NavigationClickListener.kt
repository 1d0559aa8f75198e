package com.selrator.articles

import android.app.Activity
import android.view.View

/** The toolbar's up button: leaves the article screen. */
class NavigationClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
