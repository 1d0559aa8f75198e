package com.velsarix.android.enums

/**
 * The span over which session data (app-message view counts, last-seen dates, runtime) is kept:
 * the app's whole lifetime or the current session, each also in a counted form.
 */
enum class PNSessionScope {
    AppLifetime,
    SessionTime,
    Counted,
    CountedWithTime;

    companion object
}
