/*
 * Holds one key and value with a retained flag, a dirty flag that starts false, and a cached hash.
 */
package unnamed;

public final class BatteryViewState {
    public final Object key;
    public final Object value;
    public final boolean retained;
    public boolean dirty;
    public int cachedHash;

    public BatteryViewState(final Object key, final Object value, final boolean retained) {
        super();
        this.key = key;
        this.value = value;
        this.retained = retained;
        // The cached hash starts at Integer.MIN_VALUE, not at the default zero.
        this.cachedHash = 0x80000000;
    }
}
