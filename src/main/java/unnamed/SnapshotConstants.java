/*
 * Builds one shared Registry, from a ByteLambda factory, and one Holder when the class loads.
 */
package unnamed;

public abstract class SnapshotConstants {
    public static final Registry registry;
    public static final Holder holder;

    static {
        ByteLambda factory = new ByteLambda((byte)15);
        registry = new Registry(factory);
        holder = new Holder();
    }
}
