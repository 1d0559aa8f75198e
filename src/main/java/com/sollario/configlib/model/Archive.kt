package com.sollario.configlib.model

/** An edition archive of the config: how many editions it lists, and its items. */
class Archive(private val editionCount: Int = 0, @JvmField val items: List<ArchiveItem?>? = null) {
    fun getEditionCount(): Int = editionCount
}

/**
 * One publication of an archive, by its application guid and its publication id, with the title
 * shown and the name it is tracked under.
 */
class ArchiveItem(
    @JvmField val title: String? = null,
    @JvmField val applicationGuid: String? = null,
    @JvmField val publicationId: String? = null,
    @JvmField val name: String? = null
)
