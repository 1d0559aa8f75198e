package com.evrerel.flagship.features.sections.model

/** A section page as the page builder sends it: its regions, of which the main one holds the feed. */
class PageBuilderAPIResponse(val regionsContainer: RegionsContainer)

class RegionsContainer(val mainRegion: Region)

class Region(val items: List<PageItem>?)
