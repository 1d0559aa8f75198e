package com.sollario.readerui.component.model

/**
 * Placeholder item of an edition list that has no editions to show.
 */
class NoItemsModel
