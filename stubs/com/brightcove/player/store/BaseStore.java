// Stand-in for the Brightcove Player SDK's offline store (com.brightcove.player.store.BaseStore): it
// works through the requery entity store the SDK hands it (app/dispatch MultiDispatcher 12).
package com.brightcove.player.store;

import io.requery.BlockingEntityStore;

public class BaseStore {
    /** The requery store this store reads and writes through, once handed over. */
    public BlockingEntityStore<?> entityStore;

    /** Hands the store its requery entity store; returns that entity store. */
    public static BlockingEntityStore<?> useEntityStore(BaseStore store, BlockingEntityStore<?> entityStore) {
        store.entityStore = entityStore;
        return entityStore;
    }
}
