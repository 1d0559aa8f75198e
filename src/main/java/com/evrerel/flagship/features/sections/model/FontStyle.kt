package com.evrerel.flagship.features.sections.model

/** The weight of a headline. */
enum class FontStyle { THIN_STYLE, HIGHLIGHT_STYLE, NORMAL_STYLE }
