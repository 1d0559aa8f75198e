/*
 * Fetches one sports game over Retrofit and reports the outcome to a NetworkListener. The
 * constructor only accepts a ScoreboardActivity, whose scoreboard base URL builds the Network
 * interface, and throws for any other context. fetchGame cancels any call still in flight before
 * starting a new one with this object as its callback, so only the latest request is pending. A
 * cancelled call is logged but not reported. An HTTP error reports a null game. Any other response
 * passes its body along with a flag telling whether it came from cache.
 */
package com.evrerel.flagship.features.pagebuilder.scoreboards.misc

import android.content.Context
import android.util.Log
import com.evrerel.flagship.features.posttv.players.legacy.Logger
import com.evrerel.flagship.features.sections.model.ScoreboardFeatureItem
import com.evrerel.flagship.features.sections.model.SportsGame
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

class SportsService(val context: Context, val listener: NetworkListener) : Callback<SportsGame> {

    private var network: Network? = null
    private var sportsCall: Call<SportsGame>? = null

    init {
        if (context is ScoreboardActivity) {
            network = SportsRetrofit.getNetwork(this.context, context.getScoreboardBaseUrl())
        } else {
            throw IllegalArgumentException("activity of type ${ScoreboardActivity::class.java.name} is expected")
        }
    }

    fun fetchGame(eventType: String?, eventId: Int?) {
        // Cancelling first means a stale request that ends in onFailure has isCanceled set, so it
        // is only logged and never reaches the listener.
        sportsCall?.cancel()
        sportsCall = network?.fetchGame(eventType, eventId)
        sportsCall?.enqueue(this)
    }

    fun cancel() {
        sportsCall?.cancel()
    }

    override fun onFailure(call: Call<SportsGame>?, t: Throwable) {
        // FIXME : come up with a better way of determining whether the call has been cancelled
        if (call != null && !call.isCanceled) {
            Log.d(TAG, "A network error occurred.", t)
            listener.onFailure(t)
        } else {
            Log.d(TAG, "Network call was cancelled.", t)
        }
    }

    override fun onResponse(call: Call<SportsGame>?, response: Response<SportsGame>?) {
        // A null response falls to the else branch, where body and networkResponse are both null,
        // so the listener gets a null game with isCached true.
        if (response != null && !response.isSuccessful) {
            // For path segments [a, b, c] the message shows "b-c". When there are fewer segments,
            // getOrNull yields null and the message prints "null" in their place.
            val url = call?.request()?.url()?.pathSegments()
            val message = String.format(
                    Locale.US,
                    "Scoreboard API error (%s-%s), response code %d",
                    url?.getOrNull(1),
                    url?.getOrNull(2),
                    response.code()
            )
            Log.d(TAG, message)
            Logger.d(message)
            listener.onResponse(null, false)
        } else {
            val sportsGame = response?.body()
            val networkResponse = response?.raw()?.networkResponse()
            // OkHttp leaves networkResponse null when the answer came from its cache without a
            // network hit. A 304 means the server confirmed the cached copy. Both cases count as
            // cached.
            val semiCopyOfNetwork = networkResponse == null || networkResponse.code() == 304
            listener.onResponse(sportsGame, semiCopyOfNetwork)
        }
    }

    interface Network {
        /**
         * Retrofit fills both placeholders, so eventType "nba" and eventId 42 request "nba/42"
         * relative to the base URL.
         */
        @GET("{event_type}/{event_id}")
        fun fetchGame(
                @Path("event_type") eventType: String?,
                @Path("event_id") eventId: Int?
        ): Call<SportsGame>
    }

    interface NetworkListener {
        fun onFailure(e: Throwable)
        fun onResponse(sportsGame: SportsGame?, isCached: Boolean)
    }

    interface ViewListener {
        fun onViewReady()
        fun onResponseReceived(feature: ScoreboardFeatureItem, game: SportsGame)
    }

    companion object {
        private val TAG = SportsService::class.java.simpleName
    }

}
