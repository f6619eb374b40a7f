/*
 * Task whose clearAllCaches empties the CacheState's store, sets its current entry to null and
 * then releases it, in that order.
 */
package unnamed;

public final class CacheClearTask extends BaseTask {
    public final CacheState state;

    public CacheClearTask(CacheState state) {
        this.state = state;
    }

    @Override
    public final void clearAllCaches() {
        CacheStore.clear(state.store);
        CacheStore.setCurrent(state.store, null);
        CacheStore.release(state.store);
    }
}
