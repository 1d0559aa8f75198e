package com.evrerel.flagship.features.sections.model

/** How a headline or signature is aligned in its card. */
enum class Alignment { LEFT }
