package com.dorbeza.config

/** The kind of page an A9 ad slot belongs to. */
enum class AdsA9SlotUUIDType {
    SECTION,
    ARTICLE,
    GALLERY,
}
