/*
 * A four-argument function that returns an Object and also extends Marker2.
 */
package unnamed;

public interface QuadFunction extends Marker2 {
   Object combine(final Object first, final Object second, final Object third, final Object fourth);
}
