// Stand-in for the Brightcove Player SDK's offline store (com.brightcove.player.store.BaseStore). The
// code names it only as the target of the SDK's own callbacks (app/dispatch), so it carries no
// members here.
package com.brightcove.player.store;

public class BaseStore {
}
