package com.evrerel.flagship.features.articles.models

/** The article's byline (HTML). */
class BylineModel(@JvmField val byline: String)
