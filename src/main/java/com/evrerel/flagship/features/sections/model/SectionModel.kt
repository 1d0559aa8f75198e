package com.evrerel.flagship.features.sections.model

/** A configured section as the page screens use it. */
data class SectionModel(
    val sectionId: String,
    val sectionPath: String,
    val sectionName: String,
    val sectionNavName: String?,
    val sections: List<SectionModel>?,
    val syncByDefault: Boolean,
    val subType: String?,
)
