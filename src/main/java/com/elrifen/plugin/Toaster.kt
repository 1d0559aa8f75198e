package com.elrifen.plugin

import android.view.View
import android.view.animation.Animation

/**
 * The plugin's toast: a view shown over the screen with an animation (app.dispatch.SwitchTask 14
 * runs it on the view's thread).
 */
object Toaster {
    /** Shows the toast's view and runs the animation on it. */
    @JvmStatic
    fun show(view: View, animation: Animation) {
        view.visibility = View.VISIBLE
        view.startAnimation(animation)
    }
}
