package com.evrerel.flagship.features.sections.model

/** How wide a card's picture is. */
enum class ArtWidth { SMALL }
