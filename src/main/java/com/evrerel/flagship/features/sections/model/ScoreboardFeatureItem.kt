package com.evrerel.flagship.features.sections.model

import java.io.Serializable

/** A page-builder scoreboard feature: the page item that a game's scoreboard belongs to. */
class ScoreboardFeatureItem : Serializable
