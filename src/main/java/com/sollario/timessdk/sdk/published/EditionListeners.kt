package com.sollario.timessdk.sdk.published

import com.sollario.timessdk.util.IPublishedEditionListener

/**
 * The download listeners of each published edition, keyed by edition id.
 */
class EditionListeners : HashMap<String, MutableList<IPublishedEditionListener>>() {

    @Synchronized
    fun addListener(editionId: String, listener: IPublishedEditionListener?) {
        if (listener == null) return
        val listeners = getOrPut(editionId) { mutableListOf() }
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    /** Removes the listener; an edition left without listeners is dropped. */
    @Synchronized
    fun removeListener(editionId: String, listener: IPublishedEditionListener?) {
        val listeners = get(editionId) ?: return
        listeners.remove(listener)
        if (listeners.isEmpty()) remove(editionId)
    }
}
