/*
 * Component that the saved-state registry recreates after a restart; it needs a no-argument
 * constructor.
 */
package unnamed;

public class Recreatable {
    public Recreatable() {
    }
}
