// Stand-in for the Brightcove Player SDK's registering event emitter (com.brightcove.player.event.RegisteringEventEmitter):
// an emitter whose listeners also hear the events it is handed from another emitter
// (app/dispatch MultiDispatcher).
package com.brightcove.player.event;

public class RegisteringEventEmitter extends EventEmitterImpl {
    /** Emits the event again to this emitter's listeners. */
    public static void forwardEvent(RegisteringEventEmitter emitter, Event event) {
        emitter.emit(event.getType(), event.properties);
    }
}
