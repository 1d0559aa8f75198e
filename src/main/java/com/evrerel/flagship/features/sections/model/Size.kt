package com.evrerel.flagship.features.sections.model

/** The size of a headline. */
enum class Size { XSMALL, XXSMALL }
