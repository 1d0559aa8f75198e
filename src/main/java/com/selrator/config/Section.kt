package com.selrator.config

import java.io.Serializable

/**
 * A section as the JSON configs list it. [sections] holds the child sections shown under it in the
 * menu; null means the section has none.
 */
data class Section(
    val sectionId: String,
    val sectionPath: String,
    val sectionName: String,
    val sectionNavName: String?,
    val linkType: Type?,
    val sections: List<Section>?,
    val syncByDefault: Boolean,
    val subType: String?,
) : Serializable {
    constructor(sectionId: String, sectionPath: String, sectionName: String, sectionNavName: String?,
                linkType: Type?, syncByDefault: Boolean, subType: String?) :
            this(sectionId, sectionPath, sectionName, sectionNavName, linkType, null, syncByDefault, subType)

    enum class Type { PAGE_BUILDER, WEB }
}
