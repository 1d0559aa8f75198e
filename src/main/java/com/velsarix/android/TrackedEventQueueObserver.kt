/*
 * Property delegate for the tracked-event queue that saves the queue to preferences as JSON after
 * it changes.
 */
package com.velsarix.android

import com.velsarix.android.models.PNTrackedEvent
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.serialization.builtins.ArraySerializer

class TrackedEventQueueObserver(private val owner: EventTracker, initial: ArrayList<PNTrackedEvent>) : ObservableProperty<ArrayList<PNTrackedEvent>>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: ArrayList<PNTrackedEvent>, newValue: ArrayList<PNTrackedEvent>) {
        // ArrayList equality compares the elements, so reassigning an equal list skips the write.
        if (oldValue!! == newValue!!) {
            return
        }
        // Persist the current queue as JSON
        val settingsManager = owner.settingsManager
        // The saved data is what owner.queuedEvents() returns when this runs, encoded as a JSON
        // array under "_pnTrackedEventQueue".
        val events = owner.queuedEvents().toTypedArray()
        settingsManager.store.applyValue(
            settingsManager.json.encodeToString(ArraySerializer(PNTrackedEvent.serializer()), events),
            "_pnTrackedEventQueue"
        )
    }

}
