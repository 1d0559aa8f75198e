// Stand-in for the Compass page-view analytics SDK (no registry serves it): the video time
// tracker.
package com.galrerel.compass.tracker.multimedia

object MultimediaTracker {
    val pingEmitter = MultimediaPingEmitter()
}

/** Counts how long videos have played on the current page. */
class MultimediaPingEmitter {
    private var playedMillis = 0L

    fun clearTimeTracker() {
        playedMillis = 0L
    }
}
