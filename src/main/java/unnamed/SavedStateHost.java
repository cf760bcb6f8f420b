/*
 * Toolkit stand-in: a host of saved state; observers are added to its registry.
 */
package unnamed;

public class SavedStateHost implements ObserverHost {
    public final Registry registry = new Registry();

    @Override
    public Registry registry() {
        return registry;
    }
}
