/*
 * Stand-in for the toolkit's view model: state kept across configuration changes, closed with
 * closeAll when its owner is finally destroyed.
 */
package unnamed;

public abstract class ViewModelInstance {
    public boolean cleared;

    public void closeAll() {
        cleared = true;
    }
}
