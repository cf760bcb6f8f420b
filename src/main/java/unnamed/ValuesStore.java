/*
 * Toolkit stand-in: a store of managed values that enters one composition. entered is set once it
 * has entered; disposed once it is thrown away.
 */
package unnamed;

public class ValuesStore {
    public boolean disposed;
    public boolean entered;

    /** Called when the store enters a composition; the stand-in keeps nothing more. */
    public void enter() {
    }
}
