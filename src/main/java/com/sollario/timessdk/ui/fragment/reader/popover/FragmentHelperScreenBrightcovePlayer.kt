package com.sollario.timessdk.ui.fragment.reader.popover

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.dorrotro.mobile_sdk.ui.consent_variant.EditionPulloutQuery
import com.freerange360.mpp.NYDN.R
import com.selrator.SwitchRunnable

/**
 * A helper screen's video: the Brightcove player under an overlay with the screen's details. The
 * overlay hides while the player is in full screen and shows again after; the details get
 * scroll bars once laid out when they do not fit.
 */
open class FragmentHelperScreenBrightcovePlayer : FragmentBrightcovePlayer() {
    var overlayContainer: View? = null
    var detailsView: View? = null

    override fun getLayout(): Int = R.layout.fragment_helper_screen_brightcove

    override fun setupViews(view: View?) {
        overlayContainer = view?.findViewById(R.id.helper_overlay_container)
        detailsView = view?.findViewById(R.id.helper_details)
        super.setupViews(view)
        // Full screen hides the overlay and leaving it shows the overlay again.
        videoView?.eventEmitter?.let { emitter ->
            val listener = EditionPulloutQuery(this, 0)
            emitter.on("enterFullScreen", listener)
            emitter.on("exitFullScreen", listener)
        }
        // Once the details are laid out, they get their scroll bars.
        mUIHandler.post(SwitchRunnable(this, 15))
    }

    /** Shows or hides the view (View.VISIBLE, View.GONE, ...). */
    fun showHideView(view: View, visibility: Int) {
        if (view.visibility != visibility) view.visibility = visibility
    }

    /** After the details' first layout: scroll bars when their content is taller than they are. */
    class ScrollbarsLayoutListener(private val fragment: FragmentHelperScreenBrightcovePlayer) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val details = fragment.detailsView ?: return
            details.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val content = (details as? ViewGroup)?.getChildAt(0) ?: return
            val overflows = content.height > details.height
            details.isVerticalScrollBarEnabled = overflows
            details.isScrollbarFadingEnabled = !overflows
        }
    }
}
