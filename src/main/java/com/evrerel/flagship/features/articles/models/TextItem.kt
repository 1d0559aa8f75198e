package com.evrerel.flagship.features.articles.models

/** A block of article text (HTML); as a character sequence it is that HTML. */
open class TextItem(val content: String) : CharSequence by content
