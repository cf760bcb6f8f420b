/*
 * A HealthSyncUtils2 subclass, constructed with argument 0, that adds a mutable timestamp field.
 */
package unnamed;

public final class TypefaceState extends HealthSyncUtils2 {
    public long timestamp;

    public TypefaceState() {
        super(0);
    }
}
