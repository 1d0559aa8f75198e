package com.evrerel.flagship.features.sections.model

/** The border drawn under a feed item. */
enum class BorderStyle { BORDER_BOTTOM_STYLE_NONE }
