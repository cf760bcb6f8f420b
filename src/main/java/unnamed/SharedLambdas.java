/*
 * Shared, capture-free objects of the pages' clickables: indicationFactory makes the indication a
 * clickable shows on press (the toolkit's ripple; the stand-in host draws none, so it makes an
 * EmptyCallback).
 */
package unnamed;

public final class SharedLambdas {
    public static final SharedLambdas indicationFactory = new SharedLambdas();

    private SharedLambdas() {
    }
}
