package com.selrator.config

import com.evrerel.flagship.features.sections.model.SectionModel

/**
 * Converts child sections recursively. A null sections list stays null rather than becoming empty.
 */
fun Section.toSectionsModel(): SectionModel =
    SectionModel(sectionId,
            sectionPath,
            sectionName,
            sectionNavName,
            sections?.map { it.toSectionsModel() },
            syncByDefault,
            subType,
    )
