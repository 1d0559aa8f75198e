package com.evrerel.flagship.features.sections.model

/** Where a card's picture sits relative to its text. */
enum class ArtPosition { HIGH, LEFT }
