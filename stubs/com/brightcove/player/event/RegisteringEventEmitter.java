// Stand-in for the Brightcove Player SDK's registering event emitter (com.brightcove.player.event.RegisteringEventEmitter). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.event;

public class RegisteringEventEmitter {
}
