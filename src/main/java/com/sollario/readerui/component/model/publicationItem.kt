package com.sollario.readerui.component.model

/**
 * One publication of a publication model's items.
 */
data class publicationItem(val pubGuid: String? = null)
