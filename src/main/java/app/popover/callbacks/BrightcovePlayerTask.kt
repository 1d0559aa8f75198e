/*
 * Runnable that acts on a FragmentBrightcovePlayer by the action code given at construction:
 * REMOVE_THUMBNAIL hides the thumbnail view, and any other code hides the video view's media
 * controller.
 */
package app.popover.callbacks

import android.view.View

import com.sollario.timessdk.ui.fragment.reader.popover.FragmentBrightcovePlayer

/**
 * Class for handling task in [FragmentBrightcovePlayer]
 */
class BrightcovePlayerTask(val player: FragmentBrightcovePlayer,val action: Int) : Runnable {
    // Fragment's tasks list
    companion object {
        const val REMOVE_THUMBNAIL: Int = 0
    }
    
    override fun run() {
        when (action) {
            REMOVE_THUMBNAIL -> {
                player.thumbnailView?.visibility = View.GONE
            }
            else -> {
                // Hide the player controls
                player.videoView?.brightcoveMediaController?.hide()
            }
        }
    }
}
