package com.evrerel.flagship.features.sections.model

/** Where a game stands; the feed sends the constant's name. */
enum class GameStatus { PRE_GAME, LIVE, FINAL }
