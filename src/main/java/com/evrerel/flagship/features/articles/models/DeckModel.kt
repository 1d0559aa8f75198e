package com.evrerel.flagship.features.articles.models

/** The article's deck (the line under the headline). */
class DeckModel(val deck: String)
