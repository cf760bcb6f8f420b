/*
 * A StateRecord subclass, made in snapshot 0, that adds a mutable timestamp field.
 */
package unnamed;

public final class TypefaceState extends StateRecord {
    public long timestamp;

    public TypefaceState() {
        super(0);
    }
}
