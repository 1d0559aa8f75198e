package com.evrerel.flagship.features.pagebuilder.scoreboards.misc

import androidx.appcompat.app.AppCompatActivity
import com.dorbeza.LatApp

/**
 * The screen of one game's scoreboard, as its views and the sports service see it: the sports
 * feed's address (the "environment" setting [SPORTS_URL_KEY]) and whether it runs on a phone.
 */
open class ScoreboardActivity : AppCompatActivity() {
    val isPhone: Boolean
        get() = resources.configuration.smallestScreenWidthDp < 600

    fun getScoreboardBaseUrl(): String =
        checkNotNull(getSharedPreferences(LatApp.ENVIRONMENT_PREFS, MODE_PRIVATE).getString(SPORTS_URL_KEY, null)) {
            "No sports feed address is set"
        }

    companion object {
        const val SPORTS_URL_KEY = "sports_url"
    }
}
