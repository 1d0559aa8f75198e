package com.evrerel.flagship.features.articles

/** One ad placement in an article; [type] is the kind of ad. */
open class AdViewInfo(val type: Int)
