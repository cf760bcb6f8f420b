/*
 * The result of applying a snapshot; SUCCESS when its writes took effect.
 */
package unnamed;

public final class HealthSyncUtils2 {
    public static final HealthSyncUtils2 SUCCESS = new HealthSyncUtils2(true);

    public final boolean succeeded;

    public HealthSyncUtils2(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
