/*
 * Stateless singleton idle state of an input dispatcher; it prints itself as "Idle()".
 */
package unnamed;

public final class IdleState {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle()";
    }
}
