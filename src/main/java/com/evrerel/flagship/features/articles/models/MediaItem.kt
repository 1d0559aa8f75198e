package com.evrerel.flagship.features.articles.models

class MediaItem(val imageUrl: String?)
