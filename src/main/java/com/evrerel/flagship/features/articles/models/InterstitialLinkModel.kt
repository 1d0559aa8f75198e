package com.evrerel.flagship.features.articles.models

/** A line in the body that links to another article: its text (HTML, with the link in it). */
class InterstitialLinkModel(@JvmField val text: String)
