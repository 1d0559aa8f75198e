package com.selrator.config

import com.evrerel.android.commons.config.BaseConfig
import com.evrerel.flagship.features.sections.model.SectionModel

/**
 * The site service config: the sections the site offers and the content server they come from.
 */
class SiteServiceConfig(val sections: List<Section>, val contentUrl: String?) : BaseConfig()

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
