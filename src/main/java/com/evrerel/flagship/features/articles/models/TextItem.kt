package com.evrerel.flagship.features.articles.models

/** A block of article text (HTML). */
open class TextItem(val content: String)
