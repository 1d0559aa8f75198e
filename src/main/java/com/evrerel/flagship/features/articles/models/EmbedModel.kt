package com.evrerel.flagship.features.articles.models

/** Embedded web content: its kind ("facebook", "twitter", "elections", "generic", ...) and HTML or address. */
class EmbedModel(val content: String, val type: String)
