package com.selrator.games

import com.vwo.VWO
import com.vwo.models.user.VWOUserContext

/**
 * Evaluates the Smart Friends flag for a bound game row's user; where it is on, the row's
 * "smartFriendsTap" metric event is tracked for the batch upload.
 */
class ExecuteVWOProcess(val holder: GamesLandingViewHolder) : VWO.FlagListener {
    override val featureKey = "smartFriends"

    override fun onFlag(enabled: Boolean, userContext: VWOUserContext) {
        if (enabled) VWO.instance?.trackEvent("smartFriendsTap", userContext)
    }
}
