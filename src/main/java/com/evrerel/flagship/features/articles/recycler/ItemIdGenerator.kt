package com.evrerel.flagship.features.articles.recycler

/** Source of the body items' ids (the body list takes each item's hash as its id). */
class ItemIdGenerator
