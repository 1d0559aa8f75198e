package com.quadator.connatixplayersdk.internal

import com.quadator.connatixplayersdk.external.PlayerType

/**
 * Where the player scripts are served from.
 */
class API {
    companion object {
        private const val BASE_URL = "https://cd.connatix.com/connatix.player.js"

        /**
         * The loader script URL for one customer and player type.
         */
        fun playerScriptUrl(playerType: PlayerType, customerId: String): String =
            "$BASE_URL?cid=$customerId&pt=${playerType.scriptNamespace()}"
    }
}
