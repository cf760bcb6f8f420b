/*
 * When clearCache is set, removes one key from the StateRegistry held in an Endpoint, and always
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class CacheRemoveTask implements ValueProvider {
    public final boolean clearCache;
    public final Endpoint cache;
    public final String key;

    public CacheRemoveTask(boolean clearCache, Endpoint cache, String key) {
        this.clearCache = clearCache;
        this.cache = cache;
        this.key = key;
    }

    @Override
    public final Object value() {
        boolean shouldClear = clearCache;
        Endpoint resource = cache;
        String key = this.key;
        if (shouldClear) {
            StateRegistry registry = (StateRegistry) resource.value;
            // The registry's own lock guards entries, so the removal is serialized with other code
            // holding that lock; a false clearCache skips both the lock and the removal.
            synchronized (registry.lock) {
                registry.providers.remove(key);
            }
        }
        return Unit.INSTANCE;
    }
}
