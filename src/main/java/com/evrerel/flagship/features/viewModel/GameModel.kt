package com.evrerel.flagship.features.viewModel

/** A game on the games landing page: its name, blurb, picture and the page that plays it. */
data class GameModel(val title: String, val description: String?, val imageUrl: String?, val url: String)
