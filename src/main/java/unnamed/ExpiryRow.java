/*
 * A row with two expiry times that EnabledExpiryFunction chooses between: enabledExpiry when the
 * row's key is marked enabled, expiry otherwise. No file builds one.
 */
package unnamed;

public final class ExpiryRow {
    public Object key;
    public long enabledExpiry;
    public long expiry;
}
