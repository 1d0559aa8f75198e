package com.evrerel.flagship.features.sections.model

/** How a section label is drawn. */
enum class LabelStyle { LABEL_BAR_LINE }
