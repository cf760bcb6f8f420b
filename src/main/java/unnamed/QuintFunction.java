/*
 * A five-argument function (three values, the composer and the changed flags for a composable).
 */
package unnamed;

public interface QuintFunction extends FunctionMarker {
    Object call(Object first, Object second, Object third, Object fourth, Object fifth);
}
