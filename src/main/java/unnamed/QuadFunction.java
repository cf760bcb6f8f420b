/*
 * A four-argument function that returns an Object and also extends FunctionMarker.
 */
package unnamed;

public interface QuadFunction extends FunctionMarker {
   Object combine(final Object first, final Object second, final Object third, final Object fourth);
}
