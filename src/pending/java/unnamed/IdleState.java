/*
 * Stateless singleton HealthSyncUtils subtype that prints itself as "Idle()".
 */
package unnamed;

public final class IdleState extends HealthSyncUtils {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
