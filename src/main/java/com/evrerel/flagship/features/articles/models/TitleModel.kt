package com.evrerel.flagship.features.articles.models

/** The article's headline and the topic (section path) it can be followed under. */
class TitleModel(@JvmField val title: String?, @JvmField val topic: String?)
